/*
 * One XStream data element: a data type that ResultAdditionalDataTypeConverter reads and writes,
 * plus lists of value entries and destinations.
 */
package me.zenromex.umovmegrid.model.eca;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.util.ArrayList;
import java.util.List;

import me.zenromex.umovmegrid.type.ResultAdditionalDataType;
import me.zenromex.umovmegrid.xmlconverter.ResultAdditionalDataTypeConverter;

@XStreamAlias("data")
public class ResultAdditionalData {
	@XStreamConverter(ResultAdditionalDataTypeConverter.class)
	private ResultAdditionalDataType dataType;
	/**
	 * Both lists start empty and have no setters, and the getters return these same lists, so
	 * callers fill them through the returned references.
	 */
	private List<ValueEntry> values = new ArrayList<ValueEntry>();
	private List<Destination> destinations = new ArrayList<Destination>();

	public ResultAdditionalDataType getDataType() {
		return dataType;
	}

	public void setDataType(ResultAdditionalDataType dataType) {
		this.dataType = dataType;
	}

	public List<ValueEntry> getValues() {
		return values;
	}

	public List<Destination> getDestinations() {
		return destinations;
	}

}
