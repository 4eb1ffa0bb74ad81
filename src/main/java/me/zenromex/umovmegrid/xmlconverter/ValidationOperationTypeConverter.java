/*
 * Converts ValidationOperationType constants for XStream. marshal writes a constant's string value
 * as element text, and unmarshal maps text back by a case-insensitive search over the constants.
 * canConvert restricts the converter to that exact class, so the cast in marshal holds.
 */
package me.zenromex.umovmegrid.xmlconverter;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import me.zenromex.umovmegrid.type.ValidationOperationType;

public class ValidationOperationTypeConverter implements Converter {
	@SuppressWarnings("rawtypes")
	@Override
	public boolean canConvert(Class clazz) {
		return clazz == ValidationOperationType.class;
	}

	@Override
	public void marshal(Object source, HierarchicalStreamWriter writer,
			MarshallingContext context) {
		ValidationOperationType validationOperationType = (ValidationOperationType) source;
		writer.setValue(validationOperationType.getStringValue());
	}

	@Override
	public Object unmarshal(HierarchicalStreamReader reader,
			UnmarshallingContext context) {
		
		// Text in any letter case, such as an upper-case spelling of a constant's string, still
		// resolves, because the match below ignores case.
		String value = reader.getValue();
		
		for (ValidationOperationType validationOperationType : ValidationOperationType.values()) {
			if (validationOperationType.getStringValue().equalsIgnoreCase(value)) {
				return validationOperationType;
			}
		}

		// Reached when no constant matches, including null text; callers receive null instead of
		// an error.
		return null;
	}
}
