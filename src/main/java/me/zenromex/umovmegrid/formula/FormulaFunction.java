/*
 * Cell formula contract: execute computes a cell's text, and mustExecuteWhenValueChangedAt says
 * whether an edit at another cell requires recomputing it.
 */
package me.zenromex.umovmegrid.formula;

import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.model.eca.Context;

public interface FormulaFunction {

	String execute(Grid grid, Context ecaContext, int row, int column);

	boolean mustExecuteWhenValueChangedAt(Grid grid, int row, int column,
			int valueChangedAtRow, int valueChangedAtColumn);

}
