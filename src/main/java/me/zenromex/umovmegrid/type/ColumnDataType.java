/*
 * Enum of grid column kinds. Each kind carries a string value, the Android input type for its
 * editor and the result data type it is reported as. TEXT allows multi-line text, NUMBER allows
 * signed decimals, and GRID uses TYPE_NULL, so it takes no typed text, and is reported as XML.
 */
package me.zenromex.umovmegrid.type;

import android.text.InputType;

public enum ColumnDataType {

	TEXT("text", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, ResultAdditionalDataType.TEXT),
	NUMBER("number", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL, ResultAdditionalDataType.NUMBER),
	GRID("grid", InputType.TYPE_NULL, ResultAdditionalDataType.XML);
	
	private String stringValue;
	private int inputType;
	private ResultAdditionalDataType ecaResultAdditionalDataType;
	
	private ColumnDataType(String stringValue, int inputType, ResultAdditionalDataType ecaResultAdditionalDataType) {
		this.stringValue = stringValue;
		this.inputType = inputType;
		this.ecaResultAdditionalDataType = ecaResultAdditionalDataType;
	}
	
	public String getStringValue() {
		return stringValue;
	}
	
	public int getInputType() {
		return inputType;
	}
	
	public ResultAdditionalDataType getEcaResultAdditionalDataType() {
		return ecaResultAdditionalDataType;
	}
}
