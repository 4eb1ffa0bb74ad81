/*
 * Grid is the serializable root of the model that XStream maps to the grid element. It owns the
 * column and row lists that every cell is matched against by name. It also carries screen state
 * that changes through its setters: the parent grid, the selected row and column, and the row and
 * column where validation last failed. Only these state fields have setters; id, name, columns and
 * rows come from the XML.
 */
package me.zenromex.umovmegrid.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

/**
 * A table of columns and rows. The selection and the validation failure markers point at the grid's
 * own rows and columns; parentGrid is the grid a subgrid was opened from.
 */
@XStreamAlias("grid")
public class Grid implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * Tests index this list with the same positions they use for the cells on screen.
	 */
	private List<Column> columns;
	private List<Row> rows;
	/**
	 * Null for a top-level grid; the subgrid test expects it to be null again on the grid stored
	 * back into the cell.
	 */
	private Grid parentGrid;
	private Row selectedRow;
	private Column selectedColumn;
	/**
	 * Paired with columnWhereValidationFailed, it locates the one cell to mark after a save fails
	 * validation.
	 */
	private Row rowWhereValidationFailed;
	private Column columnWhereValidationFailed;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<Column> getColumns() {
		return columns;
	}

	public List<Row> getRows() {
		return rows;
	}

	public Grid getParentGrid() {
		return parentGrid;
	}

	public void setParentGrid(Grid parentGrid) {
		this.parentGrid = parentGrid;
	}

	public Row getSelectedRow() {
		return selectedRow;
	}

	public void setSelectedRow(Row selectedRow) {
		this.selectedRow = selectedRow;
	}

	public Column getSelectedColumn() {
		return selectedColumn;
	}

	public void setSelectedColumn(Column selectedColumn) {
		this.selectedColumn = selectedColumn;
	}

	public Row getRowWhereValidationFailed() {
		return rowWhereValidationFailed;
	}

	public void setRowWhereValidationFailed(Row rowWhereValidationFailed) {
		this.rowWhereValidationFailed = rowWhereValidationFailed;
	}

	public Column getColumnWhereValidationFailed() {
		return columnWhereValidationFailed;
	}

	public void setColumnWhereValidationFailed(Column columnWhereValidationFailed) {
		this.columnWhereValidationFailed = columnWhereValidationFailed;
	}
}
