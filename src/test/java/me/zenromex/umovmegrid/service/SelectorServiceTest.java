/*
 * Checks how SelectorService.find turns a copy selector taken from row s of grid C into the cell
 * it points at, read through getValueContent. A named row is looked up in C itself. A named grid
 * must be C's parent and is read at that grid's selection. A subgrid part then looks inside the
 * grid held in the cell found, and anything that does not match gives null content. JUnit 4 builds
 * a new test instance per method, so the parent link set in one test never reaches the others.
 */
package me.zenromex.umovmegrid.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.model.Row;
import me.zenromex.umovmegrid.model.Selector;

/**
 * The selectors are the copies of row s's values; the values are named after their cells.
 */
public class SelectorServiceTest {
	private GridService gridService = new GridService();
	private SelectorService selectorService = new SelectorService();

	private Grid parent = gridService.createGridFromXml("""
			<grid>
				<name>P</name>
				<columns><column><name>c1</name></column><column><name>c2</name></column></columns>
				<rows>
					<row><name>p1</name></row>
					<row><name>p2</name><values>
						<value><column>c1</column><content>p2c1</content></value>
						<value><column>c2</column><content>p2c2</content></value>
					</values></row>
				</rows>
			</grid>""");

	private Grid child = gridService.createGridFromXml("""
			<grid>
				<name>C</name>
				<columns><column><name>a</name></column><column><name>b</name></column><column><name>g</name><type>grid</type></column></columns>
				<rows>
					<row><name>r</name><values>
						<value><column>a</column><content>ra</content></value>
						<value><column>b</column><content>rb</content></value>
						<value><column>g</column><grid><name>S</name>
							<columns><column><name>x</name></column></columns>
							<rows><row><name>y</name><values><value><column>x</column><content>yx</content></value></values></row></rows>
						</grid></value>
					</values></row>
					<row><name>s</name><values>
						<value><column>a</column><copy><row>r</row></copy></value>
						<value><column>b</column><copy><grid>P</grid></copy></value>
						<value><column>g</column><copy><grid>P</grid><column>c1</column></copy></value>
						<value><column>x1</column><copy><row>r</row><column>g</column><subgrid><row>y</row><column>x</column></subgrid></copy></value>
						<value><column>x2</column><copy><row>r</row><column>g</column><subgrid><row>y</row></subgrid></copy></value>
						<value><column>x3</column><copy><row>nothing</row></copy></value>
						<value><column>x4</column><copy><grid>Q</grid></copy></value>
						<value><column>x5</column><copy><row>r</row><column>nothing</column><subgrid><row>y</row><column>x</column></subgrid></copy></value>
					</values></row>
				</rows>
			</grid>""");

	/**
	 * Takes the selector of row s's value at position copy (0 is the copy of row r, 7 the last
	 * subgrid copy). It passes C's column at position column as the current column, which the
	 * selector falls back to when it names none.
	 */
	private String find(int copy, int column) {
		Row s = child.getRows().get(1);
		Selector selector = s.getValues().get(copy).getCopy();
		return selectorService.find(selector, child, s, child.getColumns().get(column)).getValueContent();
	}

	@Test
	public void aCellIsFoundInTheSameGridByName() {
		assertEquals("ra", find(0, 0));
		// The selector names row r but no column, so the passed column b picks r's cell: rb.
		assertEquals("rb", find(0, 1));
		assertNull(find(5, 0));
	}

	@Test
	public void aParentGridIsFoundByNameAtItsSelection() {
		child.setParentGrid(parent);
		parent.setSelectedRow(parent.getRows().get(1));
		parent.setSelectedColumn(parent.getColumns().get(1));
		// Without a column of its own, the copy takes both the parent's selected row p2 and its
		// selected column c2; C's current column a plays no part.
		assertEquals("p2c2", find(1, 0));
		assertEquals("p2c1", find(2, 0));
		assertNull(find(6, 0));
	}

	@Test
	public void aSubgridCellNeedsItsRowAndColumn() {
		assertEquals("yx", find(3, 0));
		assertNull(find(4, 0));
		assertNull(find(7, 0));
	}
}
