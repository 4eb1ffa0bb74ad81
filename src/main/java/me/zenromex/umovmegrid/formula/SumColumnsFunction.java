/*
 * Formula that sums the numeric cells to the left of the target cell in the same row. The values
 * are converted by GridService and accumulated as a BigDecimal. Only columns that GridService
 * reports as NUMBER contribute, and empty cells are skipped.
 */
package me.zenromex.umovmegrid.formula;

import java.math.BigDecimal;

import me.zenromex.umovmegrid.model.Column;
import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.model.Row;
import me.zenromex.umovmegrid.model.eca.Context;
import me.zenromex.umovmegrid.service.GridService;
import me.zenromex.umovmegrid.type.ColumnDataType;

public class SumColumnsFunction implements FormulaFunction {

	private GridService gridService;

	public SumColumnsFunction() {
		this.gridService = new GridService();
	}

	@Override
	public String execute(Grid grid, Context ecaContext, int rowIndex,
			int columnIndex) {
		String result = null;
		Row row = grid.getRows().get(rowIndex);
		// Stays null until the first non-null numeric value, so a row with no numeric values left
		// of the cell yields null rather than "0".
		BigDecimal decimalResult = null;

		for (int i = 0; i < columnIndex; i++) {
			Column column = grid.getColumns().get(i);

			//Only sums numbers.
			if ( this.gridService.getColumnType(column) == ColumnDataType.NUMBER ) {
				String value = this.gridService.findValueContentAt(row, column);

				if (value != null) {
					if (decimalResult == null) {
						decimalResult = BigDecimal.ZERO;
					}

					decimalResult = decimalResult
							.add(this.gridService
									.convertTextValueToNumber(value));
				}
			}
			
			// Refreshed on every iteration, so after the loop it holds the full sum. With
			// columnIndex 0 the loop never runs and null is returned.
			if ( decimalResult == null ) {
				result = null;
			} else {
				result = decimalResult.toString();
			}
		}
		
		return result;
	}

	@Override
	public boolean mustExecuteWhenValueChangedAt(Grid grid, int row,
			int column, int valueChangedAtRow, int valueChangedAtColumn) {
		// The sum depends on the preceding columns of the same row.
		return valueChangedAtRow == row && valueChangedAtColumn < column;
	}

}
