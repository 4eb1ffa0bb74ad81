/*
 * Converts CopyFromSectionFieldSelectListElementBy constants to and from XStream element text by
 * way of getStringValue. XStream asks canConvert first, then calls marshal when writing and
 * unmarshal when reading. Unlike the column data type converter, matching here is case-sensitive.
 */
package me.zenromex.umovmegrid.xmlconverter;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import me.zenromex.umovmegrid.type.CopyFromSectionFieldSelectListElementBy;

public class CopyFromSectionFieldSelectListElementByConverter implements
		Converter {
	@SuppressWarnings("rawtypes")
	public boolean canConvert(Class clazz) {
		return clazz == CopyFromSectionFieldSelectListElementBy.class;
	}

	public void marshal(Object source, HierarchicalStreamWriter writer,
			MarshallingContext context) {
		// The cast relies on canConvert having accepted only this class.
		CopyFromSectionFieldSelectListElementBy selectListElementBy = (CopyFromSectionFieldSelectListElementBy) source;
		writer.setValue(selectListElementBy.getStringValue());
	}

	public Object unmarshal(HierarchicalStreamReader reader,
			UnmarshallingContext context) {
		String value = reader.getValue();

		for (CopyFromSectionFieldSelectListElementBy currentValue : CopyFromSectionFieldSelectListElementBy
				.values()) {
			// Exact equals, so text that differs only in letter case yields null; null text also
			// yields null, since equals(null) is false.
			if (currentValue.getStringValue().equals(value)) {
				return currentValue;
			}
		}

		return null;
	}
}
