package me.zenromex.umovmegrid.service;

import me.zenromex.umovmegrid.model.Column;
import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.model.Row;
import me.zenromex.umovmegrid.model.SelectionResult;
import me.zenromex.umovmegrid.model.Validation;
import me.zenromex.umovmegrid.model.Value;
import me.zenromex.umovmegrid.validation.ValidationException;

public class ValidationService {
	private GridService gridService = new GridService();
	private SelectorService selectorService = new SelectorService();
	
	public void setGridService(GridService gridService){
		this.gridService = gridService;
	}
	
	public void setSelectorService(SelectorService selectorService){
		this.selectorService = selectorService;
	}
	
	public void validate(Grid grid) throws ValidationException{
		// Clears earlier failure markers so a passing run leaves both null.
		grid.setRowWhereValidationFailed(null);
		grid.setColumnWhereValidationFailed(null);
		// Column-major order, checking column, then row, then value validations per cell. The
		// first failure throws, so only that cell is marked.
		for (Column column : grid.getColumns()){
			for (Row row : grid.getRows()){
				validate(column.getValidation(), row, column, grid);
				validate(row.getValidation(), row, column, grid);
				Value value = gridService.findValueAt(row, column);
				if (value != null){
					validate(value.getValidation(), row, column, grid);
				}
			}
		}
	}
	
	public void validate(Validation validation, Row row, Column column, Grid grid) throws ValidationException{
		if (validation != null && validation.getOperation() != null){
			// The validation's own selector fields pick the cell to compare against.
			SelectionResult selectionResult = selectorService.find(validation, grid, row, column);
			if (shouldExecuteValidation(validation, row, column, selectionResult.getRow(), selectionResult.getColumn())){
				String value = gridService.findValueContentAt(row, column);
				String valueToCompare = selectionResult.getValueContent();
				boolean validationSucceeded = validation.getOperation().getOperationFunction().execute(value, valueToCompare);
				if (!validationSucceeded){
					grid.setRowWhereValidationFailed(row);
					grid.setColumnWhereValidationFailed(column);
					throw new ValidationException(validation);
				}
			}
		}
	}
	
	/**
	 * Determina se a validação é necessária, baseado no atributo validation.visibleCellsOnly
	 * e se a linha e coluna especificadas e a linha e a coluna de comparação estiverem visíveis ou não.
	 * 
	 * Se validation.visibleCellsOnly for false, a validação é necessária.
	 * Caso contrário, retorna true se as duas células estiverem visíveis ou false caso contrário.
	 * 
	 * @param validation
	 * @param row
	 * @param column
	 * @param rowToCompare
	 * @param columnToCompare
	 * @return
	 */
	public boolean shouldExecuteValidation(Validation validation, Row row, Column column, Row rowToCompare, Column columnToCompare){
		// The comparison cell is checked only when the current cell is visible.
		return !validation.isVisibleCellsOnly() || (gridService.isCellVisible(row, column) && gridService.isCellVisible(rowToCompare, columnToCompare));
	}
}
