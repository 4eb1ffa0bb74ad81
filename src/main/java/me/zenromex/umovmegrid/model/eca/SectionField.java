/*
 * Maps the XStream sectionField element to one alternative identifier string, which stays null
 * until set.
 */
package me.zenromex.umovmegrid.model.eca;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("sectionField")
public class SectionField {
	private String alternativeIdentifier;

	public String getAlternativeIdentifier() {
		return alternativeIdentifier;
	}

	public void setAlternativeIdentifier(String alternativeIdentifier) {
		this.alternativeIdentifier = alternativeIdentifier;
	}
	

}
