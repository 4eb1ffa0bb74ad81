/*
 * Serializable element configuration holding an optional copy selector, a section-field copy, a
 * formula type, a validation and an editable flag. The formula field is mapped through
 * FormulaTypeConverter for XStream. getFormulaFunction turns this configuration into a single
 * FormulaFunction, and isEditable interprets the nullable editable flag.
 */
package me.zenromex.umovmegrid.model;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.io.Serializable;

import me.zenromex.umovmegrid.formula.CopyFromFunction;
import me.zenromex.umovmegrid.formula.CopyFromSectionFieldFunction;
import me.zenromex.umovmegrid.formula.FormulaFunction;
import me.zenromex.umovmegrid.type.FormulaType;
import me.zenromex.umovmegrid.xmlconverter.FormulaTypeConverter;

public class GridElement implements Serializable {

	private static final long serialVersionUID = 1L;

	private CopyFrom copy;

	private CopyFromSectionField copyFromSectionField;

	@XStreamConverter(FormulaTypeConverter.class)
	private FormulaType formula;

	private Validation validation;

	private Boolean editable;

	public FormulaType getFormula() {
		return formula;
	}

	public void setFormula(FormulaType formula) {
		this.formula = formula;
	}

	public Validation getValidation() {
		return validation;
	}

	public void setValidation(Validation validation) {
		this.validation = validation;
	}

	public CopyFrom getCopy() {
		return copy;
	}

	public void setCopy(CopyFrom copySource) {
		this.copy = copySource;
	}
	
	/**
	 * Precedence runs copy first, then copyFromSectionField, then formula, and the method returns
	 * null when none is set. For the two copy cases a new function object is built on each call.
	 */
	public FormulaFunction getFormulaFunction() {
		FormulaFunction function = null;

		if (copy != null) {
			function = new CopyFromFunction(copy);
		} else if (copyFromSectionField != null) {
			function = new CopyFromSectionFieldFunction(copyFromSectionField);
		} else if (formula != null) {
			function = formula.getFormulaFunction();
		}

		return function;
	}

	public CopyFromSectionField getCopyFromSectionField() {
		return copyFromSectionField;
	}

	public void setCopyFromSectionField(
			CopyFromSectionField copyFromSectionField) {
		this.copyFromSectionField = copyFromSectionField;
	}

	public Boolean getEditable() {
		return editable;
	}

	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	/**
	 * A missing flag counts as editable, so only an explicit false makes the element read-only.
	 */
	public boolean isEditable() {
		return this.getEditable() == null
				|| this.getEditable() == true;
	}
}
