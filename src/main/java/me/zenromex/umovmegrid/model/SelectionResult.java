/*
 * SelectionResult holds four nullable references filled through setters. The value itself is not
 * exposed, only its content.
 */
package me.zenromex.umovmegrid.model;

/**
 * The grid, row, column and value that a Selector resolved to; any of them may be null.
 */
public class SelectionResult {
	private Grid grid;
	private Row row;
	private Column column;
	private Value value;

	public Grid getGrid() {
		return grid;
	}

	public void setGrid(Grid grid) {
		this.grid = grid;
	}

	public Row getRow() {
		return row;
	}

	public void setRow(Row row) {
		this.row = row;
	}

	public Column getColumn() {
		return column;
	}

	public void setColumn(Column column) {
		this.column = column;
	}

	public void setValue(Value value) {
		this.value = value;
	}

	/**
	 * Returns null both when no value was found and when the found value has no content.
	 */
	public String getValueContent() {
		return value == null ? null : value.getContent();
	}
}
