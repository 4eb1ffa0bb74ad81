/*
 * Formula that multiplies the two cells immediately left of the target cell in the same row.
 * GridService reads their text contents and converts them to numbers.
 * mustExecuteWhenValueChangedAt matches exactly those two source positions in the same row.
 */
package me.zenromex.umovmegrid.formula;

import me.zenromex.umovmegrid.model.Column;
import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.model.Row;
import me.zenromex.umovmegrid.model.eca.Context;
import me.zenromex.umovmegrid.service.GridService;
import me.zenromex.umovmegrid.type.ColumnDataType;

public class Mult2ColumnsFunction implements FormulaFunction {

	private GridService gridService;

	public Mult2ColumnsFunction() {
		this.gridService = new GridService();
	}

	@Override
	public String execute(Grid grid, Context ecaContext, int rowIndex,
			int columnIndex) {
		// The result stays "0" when the cell sits in column 0 or 1, when either source column is
		// not NUMBER, or when either value is missing.
		String result = "0";

		int firstColumnIndex = columnIndex - 2;
		int secondColumnIndex = columnIndex - 1;

		Row row = grid.getRows().get(rowIndex);

		if (firstColumnIndex >= 0 && secondColumnIndex >= 0) {
			Column firstColumn = grid.getColumns().get(firstColumnIndex);
			Column secondColumn = grid.getColumns().get(secondColumnIndex);

			String firstValue = this.gridService.findValueContentAt(row,
					firstColumn);
			String secondValue = this.gridService.findValueContentAt(row,
					secondColumn);

			// Validate parameters is of the allowed data types.
			if (firstColumn.getType() == ColumnDataType.NUMBER
					&& secondColumn.getType() == ColumnDataType.NUMBER
					&& firstValue != null
					&& secondValue != null) {
				
				// Example: for column 4 the operands are the values in columns 2 and 3 of the same
				// row, and the product's toString becomes the cell text.
				result = this.gridService
						.convertTextValueToNumber(firstValue)
						.multiply(
								this.gridService.convertTextValueToNumber(secondValue)).toString();
			}
		}

		return result;
	}

	@Override
	public boolean mustExecuteWhenValueChangedAt(Grid grid, int row,
			int column, int valueChangedAtRow, int valueChangedAtColumn) {
		return valueChangedAtRow == row
				&& (valueChangedAtColumn == (column - 1) || valueChangedAtColumn == (column - 2));
	}

}
