/*
 * Result data kinds with one-letter codes: "A" for text, "N" for number, "X" for XML.
 * ColumnDataType maps column types onto them.
 */
package me.zenromex.umovmegrid.type;

public enum ResultAdditionalDataType {
	TEXT("A"), NUMBER("N"), XML("X");
	
	private String stringValue;
	
	private ResultAdditionalDataType(String stringValue) {
		this.stringValue = stringValue;
	}
	
	public String getStringValue() {
		return stringValue;
	}
}
