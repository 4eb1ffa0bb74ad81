/*
 * GridServiceTest builds one grid from XML that covers most model features and checks GridService
 * against it. It covers storing and clearing cell values, finding subgrids, editability,
 * visibility and column types, turning text into numbers, and writing the grid back to XML. grid()
 * parses a fresh copy for each test, so changes made in one test never reach another.
 */
package me.zenromex.umovmegrid.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import me.zenromex.umovmegrid.model.Column;
import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.model.Row;
import me.zenromex.umovmegrid.model.Value;
import me.zenromex.umovmegrid.type.ColumnDataType;
import me.zenromex.umovmegrid.type.CopyFromSectionFieldSelectListElementBy;
import me.zenromex.umovmegrid.type.FormulaType;
import me.zenromex.umovmegrid.type.ValidationOperationType;

public class GridServiceTest {
	private GridService gridService = new GridService();

	/**
	 * In this fixture, r1's B value carries an id and a copy, r2 has no values element and is
	 * read-only, Sub has a template grid, and r1's Sub value has its own grid.
	 */
	private Grid grid() {
		return gridService.createGridFromXml("""
				<grid>
					<id>G</id>
					<name>Main</name>
					<columns>
						<column><name>A</name><type>number</type><formula>sumrows</formula><visible>false</visible></column>
						<column><name>B</name><editable>false</editable><copyFromSectionField><id>SF</id><item>I</item><selectListElementBy>row</selectListElementBy></copyFromSectionField></column>
						<column><name>Sub</name><type>grid</type><grid><name>Template</name></grid></column>
					</columns>
					<rows>
						<row>
							<name>r1</name>
							<validation><column>A</column><operation>equal</operation><message>m</message><visibleCellsOnly>true</visibleCellsOnly></validation>
							<values>
								<value><column>A</column><content>1</content></value>
								<value><column>B</column><content>2</content><id>V2</id><copy><grid>Main</grid><row>r2</row><column>A</column><subgrid><row>x</row><column>y</column></subgrid></copy></value>
								<value><column>Sub</column><grid><name>Own</name></grid></value>
							</values>
						</row>
						<row><name>r2</name><editable>false</editable></row>
					</rows>
				</grid>""");
	}

	@Test
	public void typingIntoACellStoresOrRemovesItsValue() {
		Grid grid = grid();
		Row r1 = grid.getRows().get(0), r2 = grid.getRows().get(1);
		Column a = grid.getColumns().get(0), b = grid.getColumns().get(1);
		// Empty text in a cell with no value creates nothing, so r2's values list stays null.
		// Non-empty text creates the list and a value that names the column.
		gridService.setValueToCellAt("", r2, a);
		assertNull(r2.getValues());
		gridService.setValueToCellAt("7", r2, a);
		assertEquals("A", r2.getValues().get(0).getColumn());
		assertEquals("7", gridService.findValueContentAt(r2, a));
		// Clearing r1's A removes its value, which holds only column and content. Clearing r1's B
		// keeps the value, which has an id and a copy, with empty content that
		// thereIsValueContentAt treats as no content.
		gridService.setValueToCellAt("", r1, a);
		assertNull(gridService.findValueAt(r1, a));
		gridService.setValueToCellAt("", r1, b);
		assertEquals("", gridService.findValueContentAt(r1, b));
		assertFalse(gridService.thereIsValueContentAt(r1, b));
	}

	@Test
	public void aSubgridIsTheValuesGridElseTheColumnsTemplate() {
		Grid grid = grid();
		Row r1 = grid.getRows().get(0), r2 = grid.getRows().get(1);
		Column a = grid.getColumns().get(0), sub = grid.getColumns().get(2);
		// r1's Sub value has its own grid, Own. r2 has no Sub value, so the column's Template is
		// used. A is not a grid column and gives null.
		assertEquals("Own", gridService.findSubgrid(r1, sub).getName());
		assertEquals("Template", gridService.findSubgrid(r2, sub).getName());
		assertNull(gridService.findSubgrid(r1, a));

		Grid returned = gridService.createGridFromXml("<grid><name>Back</name></grid>");
		// Storing a returned grid in r1 replaces the grid on the existing Sub value, leaving three
		// values. In r2 it creates a new value that holds the same instance.
		gridService.setGridValueToCellAt(returned, r1, sub);
		assertSame(returned, gridService.findSubgrid(r1, sub));
		assertEquals(3, r1.getValues().size());
		gridService.setGridValueToCellAt(returned, r2, sub);
		assertSame(returned, gridService.findValueAt(r2, sub).getGrid());
	}

	@Test
	public void editabilityAndVisibilityFollowRowColumnAndValue() {
		Grid grid = grid();
		Row r1 = grid.getRows().get(0), r2 = grid.getRows().get(1);
		Column a = grid.getColumns().get(0), sub = grid.getColumns().get(2);
		// r1's Sub is editable. B is read-only through its column's editable false, and r2 through
		// its row's, which covers every cell in that row. A is hidden by its column.
		assertTrue(gridService.isCellEditable(r1, sub));
		assertFalse(gridService.isCellEditable(r1, grid.getColumns().get(1)));
		assertFalse(gridService.isCellEditable(r2, sub));
		assertFalse(gridService.isCellVisible(r1, a));
		// getColumnType returns the declared type and falls back to TEXT both for a column without
		// a type and for an unknown name.
		assertEquals(ColumnDataType.NUMBER, gridService.getColumnType(grid, "A"));
		assertEquals(ColumnDataType.TEXT, gridService.getColumnType(grid, "B"));
		assertEquals(ColumnDataType.TEXT, gridService.getColumnType(grid, "none"));
	}

	@Test
	public void textBecomesANumberWithACommaAsDecimalMark() {
		// A comma is read as the decimal mark, and text that is not a number, or null, becomes 0.
		assertEquals("1.5", gridService.convertTextValueToNumber("1,5").toString());
		assertEquals("0", gridService.convertTextValueToNumber("abc").toString());
		assertEquals("0", gridService.convertTextValueToNumber(null).toString());
	}

	@Test
	public void aGridReadsBackFromItsXml() {
		Grid grid = grid();
		// Writing, reading and writing again must give identical XML, so every mapped field,
		// converter and alias round-trips. The checks that follow confirm the copy with its
		// subgrid selector, operation equal read as EQUAL_TO, sumrows as SUM_ROWS and row as ROW.
		String xml = gridService.createXmlFromGrid(grid);
		Grid read = gridService.createGridFromXml(xml);
		assertEquals(xml, gridService.createXmlFromGrid(read));
		Row r1 = read.getRows().get(0);
		Value copied = r1.getValues().get(1);
		assertEquals("V2", copied.getId());
		assertEquals("Main", copied.getCopy().getGrid());
		assertEquals("y", copied.getCopy().getSubgrid().getColumn());
		assertEquals(ValidationOperationType.EQUAL_TO, r1.getValidation().getOperation());
		assertTrue(r1.getValidation().isVisibleCellsOnly());
		assertEquals(FormulaType.SUM_ROWS, read.getColumns().get(0).getFormula());
		assertEquals(CopyFromSectionFieldSelectListElementBy.ROW, read.getColumns().get(1).getCopyFromSectionField().getSelectListElementBy());
		assertEquals("Template", read.getColumns().get(2).getGrid().getName());
		assertEquals("Own", r1.getValues().get(2).getGrid().getName());
		assertFalse(read.getRows().get(1).isEditable());
	}
}
