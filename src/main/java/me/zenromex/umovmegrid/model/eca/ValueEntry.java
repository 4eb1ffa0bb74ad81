/*
 * ValueEntry has a setter only. In the save test its value holds a cell content such as 8, or a
 * whole grid as escaped XML.
 */
package me.zenromex.umovmegrid.model.eca;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Mapped to the XML element valueEntry, which holds one value of a result's data entry.
 */
@XStreamAlias("valueEntry")
public class ValueEntry {
	private String value;

	public void setValue(String value) {
		this.value = value;
	}
}
