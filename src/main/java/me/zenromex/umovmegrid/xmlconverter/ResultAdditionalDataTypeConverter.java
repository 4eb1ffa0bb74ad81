/*
 * Serializes ResultAdditionalDataType constants through XStream as their string value and restores
 * them by searching the constants for the same string. Only element content is used; no attributes
 * or child nodes are written or read.
 */
package me.zenromex.umovmegrid.xmlconverter;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import me.zenromex.umovmegrid.type.ResultAdditionalDataType;

public class ResultAdditionalDataTypeConverter implements Converter {
	@SuppressWarnings("rawtypes")
	public boolean canConvert(Class clazz) {
		return clazz == ResultAdditionalDataType.class;
	}

	public void marshal(Object source, HierarchicalStreamWriter writer,
			MarshallingContext context) {
		ResultAdditionalDataType resultAdditionalDataType = (ResultAdditionalDataType) source;
		// Writes the text content of the current node; XStream chooses the element name itself.
		writer.setValue(resultAdditionalDataType.getStringValue());
	}

	public Object unmarshal(HierarchicalStreamReader reader,
			UnmarshallingContext context) {
		String value = reader.getValue();
		// The first constant whose string equals the text exactly is returned; unmatched or null
		// text gives null.
		for (ResultAdditionalDataType resultAdditionalDataType : ResultAdditionalDataType
				.values()) {
			if (resultAdditionalDataType.getStringValue().equals(value)) {
				return resultAdditionalDataType;
			}
		}

		return null;
	}
}
