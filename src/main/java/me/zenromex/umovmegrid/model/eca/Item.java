/*
 * Item is the reading side of the mapping: XStream sets its one field from the XML, and the class
 * offers only a getter.
 */
package me.zenromex.umovmegrid.model.eca;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Mapped to the XML element item; alternativeIdentifier is null until set.
 */
@XStreamAlias("item")
public class Item {
	private String alternativeIdentifier;

	public String getAlternativeIdentifier() {
		return alternativeIdentifier;
	}
}
