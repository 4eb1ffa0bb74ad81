/*
 * Result is filled through setters and serialized for the host. The save test expects its XML to
 * start with code 200 and type M.
 */
package me.zenromex.umovmegrid.model.eca;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Mapped to the XML element result that is returned to the host.
 */
@XStreamAlias("result")
public class Result {
	private Integer code;
	private String type;
	private ResultAdditional additional;

	public void setCode(Integer code) {
		this.code = code;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setAdditional(ResultAdditional additional) {
		this.additional = additional;
	}
}
