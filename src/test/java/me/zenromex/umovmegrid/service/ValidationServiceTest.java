/*
 * Checks ValidationService.validate, which throws ValidationException with the message of the
 * first failing check and records that cell's row and column on the grid, clearing both on a pass.
 * Cells are changed through GridService.setValueToCellAt between runs, so one grid walks through
 * several failures in turn.
 */
package me.zenromex.umovmegrid.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.validation.EqualToOperationFunction;
import me.zenromex.umovmegrid.validation.ValidationException;

public class ValidationServiceTest {
	private GridService gridService = new GridService();
	private ValidationService validationService = new ValidationService();

	/**
	 * fail() throws an AssertionError, which the catch does not take, so a validation that passes
	 * fails the test; assertSame demands the grid's own Row and Column objects, not equal copies.
	 */
	private void assertFailsAt(Grid grid, int row, int column, String message) {
		try {
			validationService.validate(grid);
			fail();
		} catch (ValidationException e) {
			assertEquals(message, e.getMessage());
			assertSame(grid.getRows().get(row), grid.getRowWhereValidationFailed());
			assertSame(grid.getColumns().get(column), grid.getColumnWhereValidationFailed());
		}
	}

	@Test
	public void columnRowAndValueValidationsCompareWithTheirSelectedCell() throws Exception {
		Grid grid = gridService.createGridFromXml("""
				<grid>
					<columns>
						<column><name>A</name></column>
						<column><name>B</name><validation><column>A</column><operation>equal</operation><message>column</message></validation></column>
					</columns>
					<rows>
						<row><name>r0</name><values>
							<value><column>A</column><content>1</content><validation><column>B</column><operation>equal</operation><message>value</message></validation></value>
							<value><column>B</column><content>1</content></value>
						</values></row>
						<row><name>r1</name><validation><row>r0</row><operation>equal</operation><message>row</message></validation><values>
							<value><column>A</column><content>1</content></value>
							<value><column>B</column><content>1</content></value>
						</values></row>
					</rows>
				</grid>""");
		validationService.validate(grid);
		// r0 now holds A=1 and B=2. The value check on r0/A against B fails and is reported at
		// (0,0), ahead of B's column check on the same row, which would also fail.
		gridService.setValueToCellAt("2", grid.getRows().get(0), grid.getColumns().get(1));
		assertFailsAt(grid, 0, 0, "value");
		// r0 is now 2,2 and passes, while r1/A=1 differs from r0/A=2, so r1's row check fails.
		gridService.setValueToCellAt("2", grid.getRows().get(0), grid.getColumns().get(0));
		assertFailsAt(grid, 1, 0, "row");
		// r1/B=1 now fails both B's column check against A=2 and r1's row check against r0/B=2,
		// and the column message is the one reported.
		gridService.setValueToCellAt("2", grid.getRows().get(1), grid.getColumns().get(0));
		assertFailsAt(grid, 1, 1, "column");
		gridService.setValueToCellAt("2", grid.getRows().get(1), grid.getColumns().get(1));
		validationService.validate(grid);
		assertNull(grid.getRowWhereValidationFailed());
		assertNull(grid.getColumnWhereValidationFailed());
	}

	@Test
	public void visibleCellsOnlySkipsHiddenCells() throws Exception {
		String xml = """
				<grid>
					<columns>
						<column><name>A</name><validation><column>H</column><operation>equal</operation><message>m</message>ONLY</validation></column>
						<column><name>H</name><visible>false</visible></column>
					</columns>
					<rows><row><name>r</name><values><value><column>A</column><content>1</content></value></values></row></rows>
				</grid>""";
		// Row r has no value in H. With visibleCellsOnly the hidden column is left out and A
		// passes; without it, A=1 is compared with H's empty cell and fails.
		validationService.validate(gridService.createGridFromXml(xml.replace("ONLY", "<visibleCellsOnly>true</visibleCellsOnly>")));
		assertFailsAt(gridService.createGridFromXml(xml.replace("ONLY", "")), 0, 0, "m");
	}

	@Test
	public void equalCountsNullAsEmpty() {
		EqualToOperationFunction equal = new EqualToOperationFunction();
		assertTrue(equal.execute(null, ""));
		assertTrue(equal.execute(null, null));
		assertFalse(equal.execute("a", "A"));
	}
}
