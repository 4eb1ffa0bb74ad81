/*
 * Maps ColumnDataType to and from XStream element text. canConvert claims that exact class,
 * marshal writes the constant's string value, and unmarshal scans the constants for a
 * case-insensitive match, returning null when none fits.
 */
package me.zenromex.umovmegrid.xmlconverter;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import me.zenromex.umovmegrid.type.ColumnDataType;

public class ColumnDataTypeConverter implements Converter {
	@SuppressWarnings("rawtypes")
	public boolean canConvert(Class clazz) {
		// Identity comparison on Class objects, so only this exact class is claimed, not any
		// subclass or other type.
		return clazz == ColumnDataType.class;
	}

	public void marshal(Object source, HierarchicalStreamWriter writer,
			MarshallingContext context) {
		ColumnDataType columnDataType = (ColumnDataType) source;
		writer.setValue(columnDataType.getStringValue());
	}

	public Object unmarshal(HierarchicalStreamReader reader,
			UnmarshallingContext context) {
		String value = reader.getValue();
		// The first match in declaration order wins; a null value matches nothing, because
		// equalsIgnoreCase returns false for null.
		for (ColumnDataType columnDataType : ColumnDataType.values()) {
			if (columnDataType.getStringValue().equalsIgnoreCase(value)) {
				return columnDataType;
			}
		}

		return null;
	}
}
