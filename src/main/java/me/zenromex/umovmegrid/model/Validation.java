package me.zenromex.umovmegrid.model;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import me.zenromex.umovmegrid.type.ValidationOperationType;
import me.zenromex.umovmegrid.xmlconverter.ValidationOperationTypeConverter;

/**
 * Selector subtype describing a validation. It holds an operation type mapped through
 * ValidationOperationTypeConverter for XStream, a message and a nullable visibleCellsOnly flag.
 */
public class Validation extends Selector {

	private static final long serialVersionUID = 1L;

	@XStreamConverter(ValidationOperationTypeConverter.class)
	private ValidationOperationType operation;
	private String message;
	private Boolean visibleCellsOnly;
	
	public ValidationOperationType getOperation() {
		return operation;
	}

	public void setOperation(ValidationOperationType operation) {
		this.operation = operation;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Boolean getVisibleCellsOnly() {
		return visibleCellsOnly;
	}

	public void setVisibleCellsOnly(Boolean visibleCellsOnly) {
		this.visibleCellsOnly = visibleCellsOnly;
	}

	/**
	 * Unlike GridElement.isEditable, a missing flag here means false, so this returns true only
	 * when the flag was explicitly set to true.
	 */
	public boolean isVisibleCellsOnly() {
		return this.visibleCellsOnly == null ? false : this.visibleCellsOnly.booleanValue();
	}
}
