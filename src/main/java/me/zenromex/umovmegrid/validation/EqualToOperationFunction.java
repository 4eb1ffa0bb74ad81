/*
 * Compares two strings exactly and case-sensitively, treating null as empty, so null equals "" and
 * null equals null.
 */
package me.zenromex.umovmegrid.validation;

public class EqualToOperationFunction implements ValidationOperationFunction {

	@Override
	public boolean execute(String value1, String value2) {
		if(value1 == null) {
			value1 = "";
		}
		if(value2 == null) {
			value2 = "";
		}
		
		return value1.equals(value2);
	}

}
