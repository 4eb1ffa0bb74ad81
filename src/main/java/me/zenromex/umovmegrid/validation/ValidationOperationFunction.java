/*
 * Contract for a test on two strings: execute returns true when the pair passes.
 */
package me.zenromex.umovmegrid.validation;

public interface ValidationOperationFunction {
	public boolean execute(String value1, String value2);
}
