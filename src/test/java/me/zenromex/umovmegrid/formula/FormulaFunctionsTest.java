/*
 * FormulaFunctionsTest calls the three built-in grid functions directly on one small parsed grid.
 * execute takes the grid, a null context and the formula's row and column indexes.
 * mustExecuteWhenValueChangedAt takes the formula's cell followed by the changed cell.
 */
package me.zenromex.umovmegrid.formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.service.GridService;

/**
 * Columns: T (text), A, B, C (numbers). Row r0: T=5, A=2, B=3,5; row r1: A=x; row r2 empty.
 */
public class FormulaFunctionsTest {
	private Grid grid = new GridService().createGridFromXml("""
			<grid>
				<columns>
					<column><name>T</name></column>
					<column><name>A</name><type>number</type></column>
					<column><name>B</name><type>number</type></column>
					<column><name>C</name><type>number</type></column>
				</columns>
				<rows>
					<row><name>r0</name><values>
						<value><column>T</column><content>5</content></value>
						<value><column>A</column><content>2</content></value>
						<value><column>B</column><content>3,5</content></value>
					</values></row>
					<row><name>r1</name><values><value><column>A</column><content>x</content></value></values></row>
					<row><name>r2</name></row>
				</rows>
			</grid>""");

	@Test
	public void sumRowsAddsTheNumberCellsAbove() {
		SumRowsFunction sumRows = new SumRowsFunction();
		// Summing column A above r2 gives 2, because r1's x adds nothing. Column B holds only 3,5,
		// which is read with a comma as 3.5.
		assertEquals("2", sumRows.execute(grid, null, 2, 1));
		assertEquals("3.5", sumRows.execute(grid, null, 2, 2));
		// Null is returned on the top row, which has nothing above it, for the text column T, and
		// for column C, which has no numbers above.
		assertNull(sumRows.execute(grid, null, 0, 1));
		assertNull(sumRows.execute(grid, null, 2, 0));
		assertNull(sumRows.execute(grid, null, 2, 3));
		// A change above in the same column triggers the sum; a change in the formula's own cell
		// or in another column does not.
		assertTrue(sumRows.mustExecuteWhenValueChangedAt(grid, 2, 1, 0, 1));
		assertFalse(sumRows.mustExecuteWhenValueChangedAt(grid, 2, 1, 2, 1));
		assertFalse(sumRows.mustExecuteWhenValueChangedAt(grid, 2, 1, 0, 2));
	}

	@Test
	public void sumColumnsAddsTheNumberCellsToTheLeft() {
		SumColumnsFunction sumColumns = new SumColumnsFunction();
		// For C in r0, the number columns to its left are A with 2 and B with 3,5, giving 5.5; T
		// is text and is left out although it holds 5. r1 has only x and gives 0, while r2 has no
		// values and gives null.
		assertEquals("5.5", sumColumns.execute(grid, null, 0, 3));
		assertEquals("0", sumColumns.execute(grid, null, 1, 3));
		assertNull(sumColumns.execute(grid, null, 2, 3));
		assertNull(sumColumns.execute(grid, null, 0, 0));
		// A change anywhere to the left in the same row triggers the sum, even in the text column
		// T; a change in another row, or to the right, does not.
		assertTrue(sumColumns.mustExecuteWhenValueChangedAt(grid, 0, 3, 0, 0));
		assertFalse(sumColumns.mustExecuteWhenValueChangedAt(grid, 0, 3, 1, 0));
		assertFalse(sumColumns.mustExecuteWhenValueChangedAt(grid, 0, 2, 0, 3));
	}

	@Test
	public void mult2ColumnsMultipliesTheTwoNumberCellsToTheLeft() {
		Mult2ColumnsFunction mult = new Mult2ColumnsFunction();
		// In r0 it multiplies A 2 by B 3.5 into 7.0. When fewer than two numbers lie to the left,
		// as in r1, or with the formula placed in B or A, the result is 0.
		assertEquals("7.0", mult.execute(grid, null, 0, 3));
		assertEquals("0", mult.execute(grid, null, 1, 3));
		assertEquals("0", mult.execute(grid, null, 0, 2));
		assertEquals("0", mult.execute(grid, null, 0, 1));
		// Only the two columns directly to the left trigger it: A does for C, T does not, and a
		// change in another row does not.
		assertTrue(mult.mustExecuteWhenValueChangedAt(grid, 0, 3, 0, 1));
		assertFalse(mult.mustExecuteWhenValueChangedAt(grid, 0, 3, 0, 0));
		assertFalse(mult.mustExecuteWhenValueChangedAt(grid, 0, 3, 1, 2));
	}
}
