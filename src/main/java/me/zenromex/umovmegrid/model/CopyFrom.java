package me.zenromex.umovmegrid.model;

/**
 * Selector subtype that adds no fields. GridElement wraps it in a CopyFromFunction.
 */
public class CopyFrom extends Selector {

	private static final long serialVersionUID = 1L;
	
}
