/*
 * Column describes one grid column as XStream maps it from XML: a name used for lookups by name,
 * an optional visibility flag, a data type read through a custom converter and, for grid-typed
 * columns, a template grid. Further members are inherited from GridElement.
 */
package me.zenromex.umovmegrid.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import me.zenromex.umovmegrid.type.ColumnDataType;
import me.zenromex.umovmegrid.xmlconverter.ColumnDataTypeConverter;

/**
 * A named column. A grid-typed column may hold a template grid, opened for cells that have no
 * grid of their own.
 */
@XStreamAlias("column")
public class Column extends GridElement {

	private static final long serialVersionUID = 1L;

	private String name;
	private Boolean visible;
	/**
	 * XStream reads and writes this field through ColumnDataTypeConverter.
	 */
	@XStreamConverter(ColumnDataTypeConverter.class)
	private ColumnDataType type;
	private Grid grid;

	public String getName() {
		return name;
	}

	/**
	 * Visible by default. Only an explicit false hides the column.
	 */
	public boolean isVisible() {
		return visible == null || visible;
	}

	public ColumnDataType getType() {
		return type;
	}

	public Grid getGrid() {
		return grid;
	}

	/**
	 * Name matching is null-safe: a column without a name never matches, even when the name passed
	 * is null too.
	 */
	public boolean isNameEqualTo(String name) {
		return this.name != null && this.name.equals(name);
	}
}
