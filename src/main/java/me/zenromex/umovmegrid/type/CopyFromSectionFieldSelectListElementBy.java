/*
 * Enum of the two ways of selecting, by row or by column, each carrying its string value.
 */
package me.zenromex.umovmegrid.type;

public enum CopyFromSectionFieldSelectListElementBy {
	ROW("row"),
	COLUMN("column");
	
	private String stringValue;
	
	private CopyFromSectionFieldSelectListElementBy(String stringValue) {
		this.stringValue = stringValue;
	}
	
	public String getStringValue() {
		return stringValue;
	}
}
