/*
 * Checks that ResultService turns a grid into result XML with code 200 and type M. It holds one
 * data entry per value that has an id, typed by its column and aimed at the section field of that
 * id. The ID placeholder in GRID is replaced with nothing or with a grid id to cover both cases.
 */
package me.zenromex.umovmegrid.service.eca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import me.zenromex.umovmegrid.service.GridService;

public class ResultServiceTest {
	private ResultService resultService = new ResultService();
	private GridService gridService = new GridService();

	private static final String GRID = """
			<grid>
				ID
				<columns>
					<column><name>T</name></column>
					<column><name>N</name><type>number</type></column>
					<column><name>S</name><type>grid</type></column>
				</columns>
				<rows><row><name>r</name><values>
					<value><column>T</column><content>text</content><id>IT</id></value>
					<value><column>N</column><content>3</content><id>IN</id></value>
					<value><column>S</column><grid><name>Sub</name></grid><id>IS</id></value>
					<value><column>T</column><content>no id</content></value>
				</values></row></rows>
			</grid>""";

	/**
	 * Builds the expected text of one entry up to its identifier, with the exact line breaks and
	 * indentation of the written XML, so startsWith and contains compare character for character.
	 */
	private String data(String type, String value, String identifier) {
		return "<data>\n        <dataType>" + type + "</dataType>\n        <values>\n          <valueEntry>\n            <value>" + value
				+ "</value>\n          </valueEntry>\n        </values>\n        <destinations>\n          <destination>\n"
				+ "            <entity>SectionField</entity>\n            <identifier>" + identifier + "</identifier>";
	}

	@Test
	public void eachValueWithAnIdGivesAnEntryTypedByItsColumn() {
		String xml = resultService.createResultXml(resultService.createResultFromGrid(gridService.createGridFromXml(GRID.replace("ID", ""))));
		// The text column T, which has no type, is written as A, the number column as N, and a
		// grid value as X.
		assertTrue(xml, xml.startsWith("<result>\n  <code>200</code>\n  <type>M</type>\n  <additional>\n    <dataset>\n      " + data("A", "text", "IT")));
		assertTrue(xml, xml.contains(data("N", "3", "IN")));
		// A grid value's content is the subgrid's own XML, escaped.
		assertTrue(xml, xml.contains(data("X", "&lt;grid&gt;\n  &lt;name&gt;Sub&lt;/name&gt;\n&lt;/grid&gt;", "IS")));
		assertFalse(xml, xml.contains("no id"));
		// Splitting on <data> yields one more piece than there are entries, hence the minus one:
		// three values have ids, and the fourth is skipped.
		assertEquals(3, xml.split("<data>").length - 1);
	}

	@Test
	public void aGridWithAnIdAddsItsWholeXmlLast() {
		String xml = resultService.createResultXml(resultService.createResultFromGrid(gridService.createGridFromXml(GRID.replace("ID", "<id>G</id>"))));
		assertEquals(4, xml.split("<data>").length - 1);
		// The extra entry holds the whole grid's escaped XML, beginning with its id element, and
		// is aimed at the grid id G.
		String last = xml.substring(xml.lastIndexOf("<data>"));
		assertTrue(last, last.startsWith("<data>\n        <dataType>X</dataType>\n        <values>\n          <valueEntry>\n            <value>&lt;grid&gt;\n  &lt;id&gt;G"));
		assertTrue(last, last.contains("<identifier>G</identifier>"));
	}
}
