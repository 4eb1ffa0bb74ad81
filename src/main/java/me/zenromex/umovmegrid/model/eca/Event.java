/*
 * Maps the XStream event element to a single connector parameter string, which stays null until
 * set.
 */
package me.zenromex.umovmegrid.model.eca;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("event")
public class Event {
	private String connectorParameter;

	public String getConnectorParameter() {
		return connectorParameter;
	}

	public void setConnectorParameter(String connectorParameter) {
		this.connectorParameter = connectorParameter;
	}
	

}
