/*
 * Formula that fills a cell with whatever a CopyFrom selector points at. execute asks the
 * SelectorService to resolve the selector against the current grid and the Row and Column objects
 * at the given indices, then returns the selected value content. mustExecuteWhenValueChangedAt
 * resolves the same selector and reports whether the edited cell is exactly the resolved source.
 */
package me.zenromex.umovmegrid.formula;

import me.zenromex.umovmegrid.model.Column;
import me.zenromex.umovmegrid.model.CopyFrom;
import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.model.Row;
import me.zenromex.umovmegrid.model.SelectionResult;
import me.zenromex.umovmegrid.model.eca.Context;
import me.zenromex.umovmegrid.service.SelectorService;

public class CopyFromFunction implements FormulaFunction {

	private CopyFrom copyFrom;
	private SelectorService selectorService = new SelectorService();

	public CopyFromFunction(CopyFrom copyFrom) {
		this.copyFrom = copyFrom;
	}

	@Override
	public String execute(Grid grid, Context ecaContext, int row, int column) {
		SelectionResult selectionResult = this.selectorService.find(
				this.copyFrom, grid, grid.getRows().get(row),
				grid.getColumns().get(column));

		return selectionResult.getValueContent();
	}

	@Override
	public boolean mustExecuteWhenValueChangedAt(Grid grid, int row,
			int column, int valueChangedAtRow, int valueChangedAtColumn) {
		SelectionResult selectionResult = this.selectorService.find(
				this.copyFrom, grid, grid.getRows().get(row),
				grid.getColumns().get(column));

		Grid gridToCopyFrom = selectionResult.getGrid();
		Row rowToCopyFrom = selectionResult.getRow();
		Column columnToCopyFrom = selectionResult.getColumn();

		Row valueChangedRow = grid.getRows().get(valueChangedAtRow);
		Column valueChangedColumn = grid.getColumns().get(valueChangedAtColumn);

		// The comparison is by identity. It is true only when the source is in this same grid
		// instance and at the same Row and Column objects as the edited cell, so a source in
		// another grid never triggers recomputation.
		return (gridToCopyFrom == grid && rowToCopyFrom == valueChangedRow && columnToCopyFrom == valueChangedColumn);
	}

	public void setSelectorService(SelectorService selectorService) {
		this.selectorService = selectorService;
	}
	
}
