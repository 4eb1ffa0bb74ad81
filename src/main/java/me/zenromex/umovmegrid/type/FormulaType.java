/*
 * Maps each formula kind to its string value and to one FormulaFunction instance created when the
 * enum is loaded. That single instance serves every use of the constant, so any state it keeps is
 * shared across all grids and calls.
 */
package me.zenromex.umovmegrid.type;

import me.zenromex.umovmegrid.formula.FormulaFunction;
import me.zenromex.umovmegrid.formula.Mult2ColumnsFunction;
import me.zenromex.umovmegrid.formula.SumColumnsFunction;
import me.zenromex.umovmegrid.formula.SumRowsFunction;

public enum FormulaType {
	SUM_ROWS("sumrows", new SumRowsFunction()),
	SUM_COLUMNS("sumcolumns", new SumColumnsFunction()),
	MULT_2_COLUMNS("mult2columns", new Mult2ColumnsFunction());
	
	private String stringValue;
	private FormulaFunction formulaFunction;
	
	private FormulaType(String stringValue, FormulaFunction formulaFunction) {
		this.stringValue = stringValue;
		this.formulaFunction = formulaFunction;
	}
	
	public String getStringValue() {
		return stringValue;
	}
	
	public FormulaFunction getFormulaFunction() {
		return formulaFunction;
	}
}
