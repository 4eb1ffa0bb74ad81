/*
 * Checked exception whose message is the message of the Validation passed in, so that Validation
 * must not be null.
 */
package me.zenromex.umovmegrid.validation;

import me.zenromex.umovmegrid.model.Validation;

public class ValidationException extends Exception {
	private static final long serialVersionUID = 1L;

	public ValidationException(Validation validation) {
		super(validation.getMessage());
	}
}
