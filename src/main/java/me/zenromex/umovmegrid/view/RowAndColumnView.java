/*
 * RowAndColumnView is a fixed triple of row, column and the view built for that cell. The save
 * test shows a failed cell's background turn red and then back to transparent once the cell
 * passes.
 */
package me.zenromex.umovmegrid.view;

import android.view.View;

import me.zenromex.umovmegrid.model.Column;
import me.zenromex.umovmegrid.model.Row;

/**
 * The view shown for a content cell, so that it can be painted when its validation fails.
 */
public class RowAndColumnView {
	private Row row;
	private Column column;
	private View view;

	public RowAndColumnView(Row row, Column column, View view) {
		this.row = row;
		this.column = column;
		this.view = view;
	}

	public Row getRow() {
		return row;
	}

	public Column getColumn() {
		return column;
	}

	public View getView() {
		return view;
	}
}
