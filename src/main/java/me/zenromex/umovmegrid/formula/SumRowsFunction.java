/*
 * Formula that sums the values in the same column across all rows above the target cell.
 * GridService reads the text contents and converts them to numbers. mustExecuteWhenValueChangedAt
 * matches edits in that column at any earlier row.
 */
package me.zenromex.umovmegrid.formula;

import java.math.BigDecimal;

import me.zenromex.umovmegrid.model.Column;
import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.model.Row;
import me.zenromex.umovmegrid.model.eca.Context;
import me.zenromex.umovmegrid.service.GridService;
import me.zenromex.umovmegrid.type.ColumnDataType;

public class SumRowsFunction implements FormulaFunction {

	private GridService gridService;

	public SumRowsFunction() {
		this.gridService = new GridService();
	}

	@Override
	public String execute(Grid grid, Context ecaContext, int rowIndex,
			int columnIndex) {
		String result = null;
		Column column = grid.getColumns().get(columnIndex);

		// Can only sum numbers.
		if ( this.gridService.getColumnType(column) == ColumnDataType.NUMBER ) {
		
			// Stays null until a non-null value appears, so a cell in row 0, or one with only
			// empty cells above it, yields null.
			BigDecimal decimalResult = null;
	
			for (int i = 0; i < rowIndex; i++) {
				Row row = grid.getRows().get(i);
	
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
			
			if ( decimalResult == null ) {
				result = null;
			} else {
				result = decimalResult.toString();
			}
		}

		return result;
	}

	@Override
	public boolean mustExecuteWhenValueChangedAt(Grid grid, int row, int column,
			int valueChangedAtRow, int valueChangedAtColumn) {
		return valueChangedAtColumn == column && valueChangedAtRow < row;
	}
}
