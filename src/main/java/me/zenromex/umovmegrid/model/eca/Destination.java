/*
 * Destination is a mapping with setters and no getters. Its fields reach the output through
 * XStream, which reads fields directly.
 */
package me.zenromex.umovmegrid.model.eca;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Mapped to the XML element destination: the entity and identifier that receive a value.
 */
@XStreamAlias("destination")
public class Destination {
	private String entity;
	private String identifier;

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
}
