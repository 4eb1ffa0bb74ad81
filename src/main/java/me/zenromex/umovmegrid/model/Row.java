/*
 * Row is a grid row as XStream maps it from XML: a name used for lookups, an optional visibility
 * flag and the list of values, each naming its own column. Further members are inherited from
 * GridElement.
 */
package me.zenromex.umovmegrid.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

/**
 * A named row whose values are matched to the columns by column name.
 */
@XStreamAlias("row")
public class Row extends GridElement {

	private static final long serialVersionUID = 1L;

	private String name;
	private Boolean visible;
	/**
	 * Null when the XML row has no values element; GridServiceTest expects it to stay null after
	 * empty text is typed into such a row.
	 */
	private List<Value> values;

	public String getName() {
		return name;
	}

	/**
	 * Visible by default. Only an explicit false hides the row.
	 */
	public boolean isVisible() {
		return visible == null || visible;
	}

	public List<Value> getValues() {
		return values;
	}

	public void setValues(List<Value> values) {
		this.values = values;
	}

	public boolean isNameEqualTo(String name) {
		return this.name != null && this.name.equals(name);
	}
}
