/*
 * Bound to the text field of one grid cell. Each text change writes the new text into that cell,
 * reruns the formulas affected by the cell and may redraw the listed formula edit texts. The grid,
 * row, column, list of formula edit texts and context are fixed at construction.
 */
package me.zenromex.umovmegrid.view;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

import me.zenromex.umovmegrid.model.Column;
import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.model.Row;
import me.zenromex.umovmegrid.model.eca.Context;
import me.zenromex.umovmegrid.service.FormulaService;
import me.zenromex.umovmegrid.service.GridService;

public class CellUpdaterTextWatcher implements TextWatcher {
	private Context ecaContext;
	private Grid grid;
	private Row row;
	private Column column;
	private GridService gridService = new GridService();
	private FormulaService formulaService = new FormulaService();
	private List<RowAndColumnEditText> editTextWithFormulas;
	
	public CellUpdaterTextWatcher(Grid grid, Row row, Column column, List<RowAndColumnEditText> editTextWithFormulas, Context ecaContext) {
		this.grid = grid;
		this.row = row;
		this.column = column;
		this.editTextWithFormulas = editTextWithFormulas;
		this.ecaContext = ecaContext;
	}
	
	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		gridService.setValueToCellAt(s.toString(), row, column);
		// Positions come from indexOf on the grid's own lists, so row and column must be the same
		// instances the grid holds, or -1 is passed.
		formulaService.executeAllFormulasWhenChangeValueAt(grid, grid.getRows().indexOf(row), grid.getColumns().indexOf(column), ecaContext, true);
		refreshEditTexts();
	}
	private void refreshEditTexts() {
		// The formula fields are redrawn only when thereAreFormulasAt returns false for the edited
		// cell.
		if(!formulaService.thereAreFormulasAt(grid, row, column)) {
			for(RowAndColumnEditText e : editTextWithFormulas) {
				e.refreshEditTextValue();
			}
		}
	}
}
