/*
 * Value is one cell's data, read and written by XStream and changed in place by its setters. The
 * column name ties it to a Column, content holds the text and grid holds a nested grid for
 * grid-typed columns.
 */
package me.zenromex.umovmegrid.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The content of one cell: column holds the name of its column in the row.
 */
@XStreamAlias("value")
public class Value extends GridElement {

	private static final long serialVersionUID = 1L;

	private String id;
	private String column;
	private String content;
	private Grid grid;

	public String getId() {
		return id;
	}

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Grid getGrid() {
		return grid;
	}

	public void setGrid(Grid grid) {
		this.grid = grid;
	}

	/**
	 * Empty when it has neither text nor a grid.
	 */
	public boolean isEmpty() {
		return (content == null || content.isEmpty()) && grid == null;
	}

	/**
	 * GridServiceTest shows the effect: clearing a cell whose value has only column and content
	 * removes the value, while a value with an id and a copy stays with empty content.
	 */
	public boolean hasOtherDataThanContentAndColumn() {
		return id != null || grid != null || getCopy() != null || getCopyFromSectionField() != null
				|| getFormula() != null || getValidation() != null || getEditable() != null;
	}
}
