package me.zenromex.umovmegrid.service;

import android.os.Bundle;

import com.thoughtworks.xstream.XStream;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

import me.zenromex.umovmegrid.model.Column;
import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.model.Row;
import me.zenromex.umovmegrid.model.Value;
import me.zenromex.umovmegrid.type.ColumnDataType;

/**
 * Reads and edits cells by matching a Value's column name within its row, and converts grids to
 * and from XML and Bundle entries.
 */
public class GridService {
	/**
	 * Cria um objeto Grid a partir do conteúdo Xml.
	 * 
	 * @param xml
	 * @return
	 */
	public Grid createGridFromXml(String xml) {
		// The root element must map to Grid, or the cast throws ClassCastException.
		return (Grid) createXStream().fromXML(xml);
	}

	/**
	 * Cria o conteúdo Xml do objeto Grid especificado.
	 * 
	 * @param grid
	 * @return
	 */
	public String createXmlFromGrid(Grid grid) {
		String result = null;
		if (grid != null){
			result = createXStream().toXML(grid);
		}
		return result;
	}

	/**
	 * Retorna o objeto XStream, que permite criar um objeto Grid a partir do
	 * conteúdo Xml e criar o xml de um objeto Grid
	 * 
	 * @return
	 */
	private XStream createXStream() {
		// A new instance is built per call. Default security rejects types that are not explicitly
		// allowed, and the wildcard admits this package and all its subpackages. Without it,
		// fromXML would refuse the grid's own classes.
		XStream xstream = new XStream();
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypesByWildcard(new String[] { "me.zenromex.umovmegrid.**" });
		// Elements with no matching field are skipped instead of failing the whole parse.
		xstream.ignoreUnknownElements();
		xstream.processAnnotations(Grid.class);
		return xstream;
	}

	/**
	 * Retorna o conteúdo do valor na célula especificada pela linha e coluna.
	 * 
	 * @param currentRow
	 * @param currentColumn
	 * @return
	 */
	public String findValueContentAt(Row currentRow, Column currentColumn) {
		Value value = findValueAt(currentRow, currentColumn);
		return value == null ? null : value.getContent();
	}

	/**
	 * Determina se há valor na célula especificada pela linha e coluna.
	 * 
	 * @param currentRow
	 * @param currentColumn
	 * @return
	 */
	public boolean thereIsValueContentAt(Row currentRow, Column currentColumn) {
		String valueContent = findValueContentAt(currentRow, currentColumn);
		// An empty string counts as no content, the same as null.
		return (valueContent != null) && (!valueContent.isEmpty());
	}

	/**
	 * Retorna o objeto Value (valor) definido na célula em uma linha e coluna
	 * específicas.
	 * 
	 * @param currentRow
	 * @param currentColumn
	 * @return
	 */
	public Value findValueAt(Row currentRow, Column currentColumn) {
		if ((currentRow == null) || (currentColumn == null) || (currentRow.getValues() == null)) {
			return null;
		}
		// Cells are matched by column name, not by Column object. The first match wins, and later
		// duplicates are never seen.
		for (Value value : currentRow.getValues()) {
			if ((value.getColumn() != null)
					&& (value.getColumn().equals(currentColumn.getName()))) {
				return value;
			}
		}
		return null;
	}

	/**
	 * Define o valor especificado na célula especificada, na lista de objetos
	 * Value da linha.
	 * 
	 * @param newValue
	 * @param currentRow
	 * @param currentColumn
	 */
	public void setValueToCellAt(String newValue, Row currentRow, Column currentColumn) {
		Value value = new Value();
		value.setContent(newValue);
		setValueToCellAt(value, currentRow, currentColumn);
	}

	public void setGridValueToCellAt(Grid newValue, Row currentRow, Column currentColumn) {
		Value value = new Value();
		value.setGrid(newValue);
		setValueToCellAt(value, currentRow, currentColumn);
	}

	/**
	 * Define o objeto Value especificado na célula, se ainda não houver um
	 * objeto associado a ela e o novo valor não for vazio. <br/>
	 * Se o objeto Value existente possuir outras informações adicionais, ou
	 * se o novo valor não for vazio, atualiza apenas o seu conteúdo e Grid. <br/>
	 * Se o objeto Value existente não possuir outras informações adicionais, e
	 * o novo valor for vazio, então ele é removido.
	 * 
	 * @param newValue
	 * @param row
	 * @param column
	 */
	private void setValueToCellAt(Value newValue, Row row, Column column) {
		Value value = findValueAt(row, column);
		if (value != null) {
			// Setting content also overwrites the grid, and setting a grid also overwrites the
			// content. Writing text therefore clears a subgrid already on the cell.
			if (newValue.isEmpty()
					&& (!value.hasOtherDataThanContentAndColumn())) {
				row.getValues().remove(value);
			} else {
				value.setContent(newValue.getContent());
				value.setGrid(newValue.getGrid());
			}
		} else {
			// An empty value never creates a new entry.
			if (!newValue.isEmpty()) {
				addValueTo(newValue, row, column);
			}
		}
	}

	/**
	 * Adiciona o objeto Value especificado à linha e coluna especificadas.
	 * 
	 * @param value
	 * @param row
	 * @param column
	 */
	private void addValueTo(Value value, Row row, Column column) {
		// Stores the column name, which is the key findValueAt matches on.
		value.setColumn(column.getName());
		if (row.getValues() == null) {
			row.setValues(new ArrayList<Value>());
		}
		row.getValues().add(value);
	}

	public ColumnDataType getColumnType(Column column) {
		// A column without a type is treated as TEXT.
		return column.getType() == null ? ColumnDataType.TEXT : column
				.getType();
	}

	public ColumnDataType getColumnType(Grid grid, String columnName) {
		Column columnObject = null;
		if (grid.getColumns() != null) {
			for (Column column : grid.getColumns()) {
				// Throws NullPointerException if any column before the match has a null name.
				if (column.getName().equals(columnName)) {
					columnObject = column;
					break;
				}
			}
		}
		// An unknown column name falls back to a new Column instead of failing.
		if (columnObject == null) {
			columnObject = new Column();
		}
		return getColumnType(columnObject);
	}

	public void saveGridInBundle(Grid grid, Bundle bundle) {
		if (grid != null) {
			// Both save methods use the key "grid", so each save must be paired with its matching
			// load.
			bundle.putSerializable("grid", grid);
		}
	}

	public Grid loadGridFromBundle(Bundle bundle) {
		// If the XML variant stored a String under this key, the cast to Grid throws.
		return (Grid) bundle.getSerializable("grid");
	}

	public void saveGridXmlInBundle(Grid grid, Bundle bundle) {
		if (grid != null) {
			bundle.putString("grid", createXmlFromGrid(grid));
		}
	}

	public Grid loadGridFromXmlInBundle(Bundle bundle) {
		Grid grid = null;
		// Bundle.getString returns null when the key is missing or holds a non-String.
		String xml = bundle.getString("grid");
		if (xml != null) {
			grid = createGridFromXml(xml);
		}
		return grid;
	}

	public List<Value> getValuesWithIds(Grid grid) {
		List<Value> gridValues = new ArrayList<Value>();
		if (grid.getRows() != null) {
			for (Row row : grid.getRows()) {
				if (row.getValues() != null) {
					for (Value value : row.getValues()) {
						// Only values that carry an id are collected.
						if (value.getId() != null) {
							gridValues.add(value);
						}
					}
				}
			}
		}
		return gridValues;
	}

	public BigDecimal convertTextValueToNumber(String textValue) {
		BigDecimal convertedValue = null;
		if (textValue != null) {
			try {
				// A comma is read as the decimal mark, so "1,5" gives 1.5, rounded to 34
				// significant digits. "1.234,56" becomes "1.234.56" and fails to parse.
				convertedValue = new BigDecimal(textValue.replace(',', '.'),
						MathContext.DECIMAL128);
			} catch (Exception e) {
				// Unparsable text and null both give zero, so they cannot be told apart from a
				// real "0".
				convertedValue = BigDecimal.ZERO;
			}
		} else {
			convertedValue = BigDecimal.ZERO;
		}
		return convertedValue;
	}

	/**
	 * Se houver valor na célula, retorna a grid atribuída ao valor nessa célula ou
	 * column.grid, caso o valor não esteja associado a uma grid.
	 * Se não houver valor na célula, retorna column.grid.
	 * 
	 * @param row
	 * @param currentValueColumn
	 * @return
	 */
	public Grid findSubgrid(Row row, Column currentValueColumn) {
		Grid subgrid = null;
		Value value = findValueAt(row, currentValueColumn);
		if (value != null) {
			subgrid = value.getGrid();
		}
		// The column's grid is also used when a Value exists but carries no grid.
		if (subgrid == null && currentValueColumn != null) {
			subgrid = currentValueColumn.getGrid();
		}
		return subgrid;
	}

	/**
	 * Retorna a linha da grid cujo nome é igual ao nome especificado.
	 * 
	 * @param rowName
	 * @param grid
	 * @return
	 */
	public Row findRow(String rowName, Grid grid) {
		Row row = null;
		if (grid != null && grid.getRows() != null) {
			for (Row currentRow : grid.getRows()) {
				if (currentRow.isNameEqualTo(rowName)) {
					row = currentRow;
					break;
				}
			}
		}
		return row;
	}

	/**
	 * Retorna a coluna da grid cujo nome é igual ao nome especificado.
	 * 
	 * @param columnName
	 * @param grid
	 * @return
	 */
	public Column findColumn(String columnName, Grid grid) {
		Column column = null;
		if (grid != null && grid.getColumns() != null) {
			for (Column currentColumn : grid.getColumns()) {
				if (currentColumn.isNameEqualTo(columnName)) {
					column = currentColumn;
					break;
				}
			}
		}
		return column;
	}

	public boolean isCellVisible(Row row, Column column) {
		return row.isVisible() && column.isVisible();
	}
	
	public boolean isCellEditable(Row row, Column column) {
		Value value = findValueAt(row, column);
		// A cell with no Value counts as editable if both its row and column are.
		return row.isEditable() && column.isEditable() && (value == null || value.isEditable());
	}
}
