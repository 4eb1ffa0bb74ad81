/*
 * Checks ContextService against one context. The grid comes from XML escaped inside the event's
 * connectorParameter. Activity history items are found by a section field id plus an optional item
 * id. Columns that copy from a section field then read those items through their formula function.
 */
package me.zenromex.umovmegrid.service.eca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;

import org.junit.Test;

import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.model.eca.Context;
import me.zenromex.umovmegrid.service.GridService;

public class ContextServiceTest {
	private ContextService contextService = new ContextService();

	private Context context = contextService.createContextFromXml("""
			<context>
				<event><connectorParameter>&lt;grid&gt;&lt;name&gt;G&lt;/name&gt;&lt;/grid&gt;</connectorParameter></event>
				<historicals><activityHistorical><activityHistoryItems>
					<activityHistoryItem>
						<item><alternativeIdentifier>I1</alternativeIdentifier></item>
						<sectionField><alternativeIdentifier>SF</alternativeIdentifier></sectionField>
						<value>a, b</value><valueForExibition>Col A,Col B</valueForExibition>
					</activityHistoryItem>
					<activityHistoryItem>
						<sectionField><alternativeIdentifier>SF</alternativeIdentifier></sectionField>
						<value>r0,r1,r2</value><valueForExibition>Zero,One</valueForExibition>
					</activityHistoryItem>
				</activityHistoryItems></activityHistorical></historicals>
			</context>""");

	@Test
	public void theContextHoldsTheGrid() {
		assertEquals("G", contextService.createGridFromContext(context).getName());
	}

	@Test
	public void historyItemsWithAndWithoutAnItemAreToldApart() {
		// A null item id matches only the entry that has no item, though both entries share
		// section field SF; an item id that no entry has gives null rather than the item-less
		// entry.
		assertEquals("r0,r1,r2", contextService.findActivityHistoryItemBySectionField(context, "SF", null).getValue());
		assertEquals("a, b", contextService.findActivityHistoryItemBySectionField(context, "SF", "I1").getValue());
		assertNull(contextService.findActivityHistoryItemBySectionField(context, "SF", "I2"));
		assertNull(contextService.findActivityHistoryItemBySectionField(context, "OTHER", null));
		// getValues pairs the comma-separated values with the labels in order and stops at the
		// shorter list: r0,r1,r2 against Zero,One gives two pairs, and r2 is dropped.
		Map<String, String> labels = contextService.findActivityHistoryItemBySectionField(context, "SF", null).getValues();
		assertEquals(2, labels.size());
		assertEquals("One", labels.get("r1"));
		// The space after the comma in "a, b" is not part of the key, since b finds Col B.
		assertEquals("Col B", contextService.findActivityHistoryItemBySectionField(context, "SF", "I1").getValues().get("b"));
	}

	@Test
	public void aSectionFieldCopyTakesTheValueOrTheLabelOfItsRowOrColumn() {
		Grid grid = new GridService().createGridFromXml("""
				<grid>
					<columns>
						<column><name>plain</name><copyFromSectionField><id>SF</id></copyFromSectionField></column>
						<column><name>byRow</name><copyFromSectionField><id>SF</id><selectListElementBy>row</selectListElementBy></copyFromSectionField></column>
						<column><name>b</name><copyFromSectionField><id>SF</id><item>I1</item><selectListElementBy>column</selectListElementBy></copyFromSectionField></column>
						<column><name>none</name><copyFromSectionField><id>NONE</id></copyFromSectionField></column>
					</columns>
					<rows><row><name>r1</name></row></rows>
				</grid>""");
		// execute takes the grid, the context, a row index and a column index. With no
		// selectListElementBy the raw value string comes back; row looks up the label for the row
		// name r1, and column the label for the column name b.
		assertEquals("r0,r1,r2", grid.getColumns().get(0).getFormulaFunction().execute(grid, context, 0, 0));
		assertEquals("One", grid.getColumns().get(1).getFormulaFunction().execute(grid, context, 0, 1));
		assertEquals("Col B", grid.getColumns().get(2).getFormulaFunction().execute(grid, context, 0, 2));
		assertNull(grid.getColumns().get(3).getFormulaFunction().execute(grid, context, 0, 3));
	}
}
