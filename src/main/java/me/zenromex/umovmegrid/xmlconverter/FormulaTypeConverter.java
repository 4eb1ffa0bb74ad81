/*
 * Reads and writes FormulaType constants as plain element text for XStream, using each constant's
 * string value in both directions.
 */
package me.zenromex.umovmegrid.xmlconverter;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import me.zenromex.umovmegrid.type.FormulaType;

public class FormulaTypeConverter implements Converter {
	@SuppressWarnings("rawtypes")
	public boolean canConvert(Class clazz) {
		// Only the exact FormulaType class is handled here; XStream looks to other converters for
		// any other type.
		return clazz == FormulaType.class;
	}

	public void marshal(Object source, HierarchicalStreamWriter writer,
			MarshallingContext context) {
		FormulaType formulaType = (FormulaType) source;
		writer.setValue(formulaType.getStringValue());
	}

	public Object unmarshal(HierarchicalStreamReader reader,
			UnmarshallingContext context) {
		String value = reader.getValue();
		// A linear scan with exact, case-sensitive matching; when no constant's string equals the
		// text, null is returned rather than an exception.
		for (FormulaType formulaType : FormulaType.values()) {
			if (formulaType.getStringValue().equals(value)) {
				return formulaType;
			}
		}

		return null;
	}
}
