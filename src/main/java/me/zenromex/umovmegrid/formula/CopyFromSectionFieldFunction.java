/*
 * Formula that reads a value from an activity history item in the ECA context, found by the
 * section field's id and item. When no list-selection mode is set, the item's single value is
 * used. Otherwise its values map is indexed by the current row's or column's name. It never asks
 * to be re-run on grid edits.
 */
package me.zenromex.umovmegrid.formula;

import me.zenromex.umovmegrid.model.Column;
import me.zenromex.umovmegrid.model.CopyFromSectionField;
import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.model.Row;
import me.zenromex.umovmegrid.model.eca.ActivityHistoryItem;
import me.zenromex.umovmegrid.model.eca.Context;
import me.zenromex.umovmegrid.service.eca.ContextService;

public class CopyFromSectionFieldFunction implements FormulaFunction {

	private CopyFromSectionField copyFromSectionField;

	private ContextService contextService;

	public CopyFromSectionFieldFunction(
			CopyFromSectionField copyFromSectionField) {
		this.copyFromSectionField = copyFromSectionField;
		this.contextService = new ContextService();
	}

	@Override
	public String execute(Grid grid, Context ecaContext, int row, int column) {
		// Stays null when no history item matches, or when the chosen name has no entry in the
		// values map.
		String result = null;

		ActivityHistoryItem activityHistoryItem = contextService
				.findActivityHistoryItemBySectionField(ecaContext,
						copyFromSectionField.getId(),
						copyFromSectionField.getItem());

		if (activityHistoryItem != null) {
			if (copyFromSectionField.getSelectListElementBy() == null) {
				result = activityHistoryItem.getValue();
			} else {
				// Example: with ROW, a cell in the row named "total" returns values.get("total").
				// With COLUMN, the column's name is used instead.
				switch (this.copyFromSectionField.getSelectListElementBy()) {
				case ROW:
					result = activityHistoryItem.getValues().get(
							grid.getRows().get(row).getName());
					break;
				case COLUMN:
					result = activityHistoryItem.getValues().get(
							grid.getColumns().get(column).getName());
					break;
				}
			}
		}

		return result;
	}

	@Override
	public boolean mustExecuteWhenValueChangedAt(Grid grid, int row,
			int column, int valueChangedAtRow, int valueChangedAtColumn) {
		return false;
	}

	public void setContextService(ContextService contextService) {
		this.contextService = contextService;
	}
}
