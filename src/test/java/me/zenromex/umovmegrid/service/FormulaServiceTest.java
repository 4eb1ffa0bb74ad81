/*
 * FormulaServiceTest exercises FormulaService in three ways: how it picks the formula for a cell,
 * how it finds a cycle of dependent cells before cascading, and how executeAllFormulas fills a
 * whole grid with a null context. Each outcome is read back through GridService.
 */
package me.zenromex.umovmegrid.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import me.zenromex.umovmegrid.formula.CopyFromFunction;
import me.zenromex.umovmegrid.formula.Mult2ColumnsFunction;
import me.zenromex.umovmegrid.formula.SumColumnsFunction;
import me.zenromex.umovmegrid.formula.SumRowsFunction;
import me.zenromex.umovmegrid.model.Grid;

public class FormulaServiceTest {
	private FormulaService formulaService = new FormulaService();
	private GridService gridService = new GridService();

	@Test
	public void aValueFormulaBeatsTheRowsWhichBeatsTheColumns() {
		Grid grid = gridService.createGridFromXml("""
				<grid>
					<columns><column><name>A</name><formula>sumrows</formula></column></columns>
					<rows>
						<row><name>r0</name></row>
						<row><name>r1</name><formula>sumcolumns</formula></row>
						<row><name>r2</name><formula>sumcolumns</formula><values><value><column>A</column><formula>mult2columns</formula></value></values></row>
					</rows>
				</grid>""");
		assertTrue(formulaService.getFormulaAt(grid, 0, 0) instanceof SumRowsFunction);
		assertTrue(formulaService.getFormulaAt(grid, 1, 0) instanceof SumColumnsFunction);
		assertTrue(formulaService.getFormulaAt(grid, 2, 0) instanceof Mult2ColumnsFunction);
	}

	@Test
	public void aCycleIsFoundAndEndsTheCascade() {
		Grid grid = gridService.createGridFromXml("""
				<grid>
					<columns><column><name>A</name></column><column><name>B</name></column><column><name>C</name></column></columns>
					<rows><row><name>r</name><values>
						<value><column>A</column><copy><column>B</column></copy><editable>false</editable></value>
						<value><column>B</column><copy><column>A</column></copy><editable>false</editable><content>1</content></value>
						<value><column>C</column><copy><column>B</column></copy><editable>false</editable></value>
					</values></row></rows>
				</grid>""");
		// A copy element on a value is turned into a CopyFromFunction formula.
		assertTrue(formulaService.getFormulaAt(grid, 0, 0) instanceof CopyFromFunction);
		// A copies B and B copies A, so a change at A leads back to A and is reported as infinite
		// recursion. C only reads B and starts no loop.
		assertTrue(formulaService.thereIsInfiniteRecursionWhenChangeValueAt(grid, 0, 0));
		assertFalse(formulaService.thereIsInfiniteRecursionWhenChangeValueAt(grid, 0, 2));
		// Running every formula still ends despite the loop, and C ends up with B's content of 1.
		formulaService.executeAllFormulas(grid, null);
		assertEquals("1", gridService.findValueContentAt(grid.getRows().get(0), grid.getColumns().get(2)));
	}

	@Test
	public void twoPathsToOneCellAreNoCycle() {
		Grid grid = gridService.createGridFromXml("""
				<grid>
					<columns><column><name>a</name><type>number</type></column><column><name>b</name><type>number</type></column><column><name>c</name><type>number</type></column></columns>
					<rows>
						<row><name>r0</name><values>
							<value><column>a</column><copy><row>r1</row><column>b</column></copy><editable>false</editable></value>
							<value><column>b</column><copy><row>r1</row><column>b</column></copy><editable>false</editable></value>
							<value><column>c</column><formula>mult2columns</formula><editable>false</editable></value>
						</values></row>
						<row><name>r1</name><values>
							<value><column>a</column><content>3</content></value>
							<value><column>b</column><copy><column>a</column></copy><editable>false</editable></value>
						</values></row>
					</rows>
				</grid>""");
		// r0's a and b both copy r1's b, which copies r1's a, and r0's c depends on both. Reaching
		// one cell by two routes must not be mistaken for a cycle.
		assertFalse(formulaService.thereIsInfiniteRecursionWhenChangeValueAt(grid, 1, 1));
		// r1's b becomes 3, both r0 copies become 3, and r0's c multiplies them: 3 × 3 = 9.
		formulaService.executeAllFormulas(grid, null);
		assertEquals("9", gridService.findValueContentAt(grid.getRows().get(0), grid.getColumns().get(2)));
	}

	@Test
	public void aResultLandsOnlyOnEmptyReadOnlyOrHiddenCells() {
		Grid grid = gridService.createGridFromXml("""
				<grid>
					<columns>
						<column><name>A</name><type>number</type></column>
						<column><name>B</name><type>number</type></column>
						<column><name>Open</name><type>number</type><formula>sumcolumns</formula></column>
						<column><name>Closed</name><type>number</type><formula>mult2columns</formula><editable>false</editable></column>
						<column><name>Hidden</name><type>number</type><formula>sumcolumns</formula><visible>false</visible></column>
					</columns>
					<rows><row><name>r</name><values>
						<value><column>A</column><content>2</content></value>
						<value><column>B</column><content>3</content></value>
						<value><column>Open</column><content>9</content></value>
						<value><column>Closed</column><content>9</content></value>
						<value><column>Hidden</column><content>9</content></value>
					</values></row></rows>
				</grid>""");
		formulaService.executeAllFormulas(grid, null);
		// Open keeps its 9. Closed multiplies the two cells to its left, B 3 × Open 9 = 27. Hidden
		// sums every number to its left, 2 + 3 + 9 + 27 = 41, so Closed was computed before it.
		assertEquals("9", gridService.findValueContentAt(grid.getRows().get(0), grid.getColumns().get(2)));
		assertEquals("27", gridService.findValueContentAt(grid.getRows().get(0), grid.getColumns().get(3)));
		assertEquals("41", gridService.findValueContentAt(grid.getRows().get(0), grid.getColumns().get(4)));
	}
}
