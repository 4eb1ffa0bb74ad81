/*
 * Checks the XStream converters for the model's enum fields. Most tests parse a one-column grid
 * through GridService and read a field of the parsed Column. Result data types are instead written
 * and read back through a ResultAdditionalData directly.
 */
package me.zenromex.umovmegrid.xmlconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.thoughtworks.xstream.XStream;

import org.junit.Test;

import me.zenromex.umovmegrid.model.Column;
import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.model.eca.ResultAdditionalData;
import me.zenromex.umovmegrid.service.GridService;
import me.zenromex.umovmegrid.type.ColumnDataType;
import me.zenromex.umovmegrid.type.CopyFromSectionFieldSelectListElementBy;
import me.zenromex.umovmegrid.type.FormulaType;
import me.zenromex.umovmegrid.type.ResultAdditionalDataType;
import me.zenromex.umovmegrid.type.ValidationOperationType;

/**
 * Each converter as XStream uses it: the string value is written and read back; column types and
 * validation operations ignore case, the others don't; unknown text gives null.
 */
public class ConvertersTest {

	/**
	 * Wraps the given elements in a grid with one column and returns that Column, so each test
	 * writes only the element under test.
	 */
	private Column column(String elements) {
		Grid grid = new GridService().createGridFromXml("<grid><columns><column>" + elements + "</column></columns></grid>");
		return grid.getColumns().get(0);
	}

	@Test
	public void columnTypes() {
		assertEquals(ColumnDataType.NUMBER, column("<type>NUMBER</type>").getType());
		assertEquals(ColumnDataType.GRID, column("<type>grid</type>").getType());
		// date is no column type, so the converter gives null instead of throwing.
		assertNull(column("<type>date</type>").getType());
	}

	@Test
	public void formulas() {
		assertEquals(FormulaType.MULT_2_COLUMNS, column("<formula>mult2columns</formula>").getFormula());
		assertNull(column("<formula>SUMROWS</formula>").getFormula());
	}

	@Test
	public void validationOperations() {
		assertEquals(ValidationOperationType.EQUAL_TO, column("<validation><operation>Equal</operation></validation>").getValidation().getOperation());
		assertNull(column("<validation><operation>less</operation></validation>").getValidation().getOperation());
	}

	@Test
	public void selectListElementBy() {
		assertEquals(CopyFromSectionFieldSelectListElementBy.COLUMN, column("<copyFromSectionField><selectListElementBy>column</selectListElementBy></copyFromSectionField>").getCopyFromSectionField().getSelectListElementBy());
		// Row differs from row, which section field copies accept, only in case, so this value is
		// case-sensitive.
		assertNull(column("<copyFromSectionField><selectListElementBy>Row</selectListElementBy></copyFromSectionField>").getCopyFromSectionField().getSelectListElementBy());
	}

	@Test
	public void resultDataTypes() {
		XStream xStream = new XStream();
		// XStream's security framework rejects types that were not allowed when reading, so
		// fromXML needs allowTypes; processAnnotations applies the class's XML aliases and
		// converters.
		xStream.allowTypes(new Class[] { ResultAdditionalData.class });
		xStream.processAnnotations(ResultAdditionalData.class);
		ResultAdditionalData data = new ResultAdditionalData();
		data.setDataType(ResultAdditionalDataType.NUMBER);
		String xml = xStream.toXML(data);
		assertEquals(ResultAdditionalDataType.NUMBER, ((ResultAdditionalData) xStream.fromXML(xml)).getDataType());
		// NUMBER is written as N; the same letter in lower case reads back as null.
		assertNull(((ResultAdditionalData) xStream.fromXML(xml.replace(">N<", ">n<"))).getDataType());
	}
}
