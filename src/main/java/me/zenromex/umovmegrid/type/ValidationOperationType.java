/*
 * Validation operations, each keyed by a string value and backed by one shared
 * ValidationOperationFunction. Only EQUAL_TO exists, with key "equal" and EqualToOperationFunction
 * as its test.
 */
package me.zenromex.umovmegrid.type;

import me.zenromex.umovmegrid.validation.EqualToOperationFunction;
import me.zenromex.umovmegrid.validation.ValidationOperationFunction;

public enum ValidationOperationType {

	EQUAL_TO("equal", new EqualToOperationFunction());
	
	private String stringValue;
	private ValidationOperationFunction operation;
	
	private ValidationOperationType(String stringValue, ValidationOperationFunction operation) {
		this.stringValue = stringValue;
		this.operation = operation;
	}

	public String getStringValue() {
		return stringValue;
	}

	public ValidationOperationFunction getOperationFunction() {
		return operation;
	}
}
