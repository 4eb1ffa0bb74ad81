/*
 * CopyFromSectionField is a serializable holder that XStream fills from XML: the section field id,
 * an optional item and a rule for choosing an element of a select list, which goes through its own
 * converter. The class has getters only, so its fields are set when the XML is read.
 */
package me.zenromex.umovmegrid.model;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.io.Serializable;

import me.zenromex.umovmegrid.type.CopyFromSectionFieldSelectListElementBy;
import me.zenromex.umovmegrid.xmlconverter.CopyFromSectionFieldSelectListElementByConverter;

/**
 * Names the section field (and optionally the item) of the context's activity history whose value
 * CopyFromSectionFieldFunction copies.
 */
public class CopyFromSectionField implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * In the GridService fixture this is the item element, read back unchanged after a round trip
	 * through XML.
	 */
	private String item;
	/**
	 * XStream reads and writes this field through CopyFromSectionFieldSelectListElementByConverter.
	 */
	@XStreamConverter(CopyFromSectionFieldSelectListElementByConverter.class)
	private CopyFromSectionFieldSelectListElementBy selectListElementBy;

	public String getId() {
		return id;
	}

	public String getItem() {
		return item;
	}

	public CopyFromSectionFieldSelectListElementBy getSelectListElementBy() {
		return selectListElementBy;
	}
}
