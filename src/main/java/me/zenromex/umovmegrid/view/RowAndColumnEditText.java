/*
 * RowAndColumnEditText ties one formula cell's EditText to its row and column. After formulas run,
 * refreshEditTextValue rereads the stored content through its own GridService and copies it into
 * the field.
 */
package me.zenromex.umovmegrid.view;

import android.widget.EditText;

import me.zenromex.umovmegrid.model.Column;
import me.zenromex.umovmegrid.model.Row;
import me.zenromex.umovmegrid.service.GridService;

/**
 * The text field of a cell that has a formula, so that it can show the cell's latest content.
 */
public class RowAndColumnEditText {
	private Row row;
	private Column column;
	private EditText editText;
	private GridService gridService = new GridService();

	public RowAndColumnEditText(Row row, Column column, EditText editText) {
		this.row = row;
		this.column = column;
		this.editText = editText;
	}

	public void refreshEditTextValue() {
		// Null when the cell has no value. It is compared as an empty string, so an already empty
		// field is left untouched.
		String content = gridService.findValueContentAt(row, column);
		// The text is set only when it differs, so the cell's own text watcher is not fired for
		// nothing and the cursor is kept.
		if (!editText.getText().toString().equals(content == null ? "" : content)) {
			editText.setText(content);
		}
	}
}
