package me.zenromex.umovmegrid.service;

import me.zenromex.umovmegrid.model.Column;
import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.model.Row;
import me.zenromex.umovmegrid.model.SelectionResult;
import me.zenromex.umovmegrid.model.Selector;
import me.zenromex.umovmegrid.model.Value;

public class SelectorService {
	private GridService gridService = new GridService();
	
	public void setGridService(GridService gridService){
		this.gridService = gridService;
	}
	
	/**
	 * Row and column are each resolved against the selector's grid. The value is then read from
	 * the resolved cell, or from a subgrid under it.
	 */
	public SelectionResult find(Selector selector, Grid currentGrid, Row currentRow, Column currentColumn){
		SelectionResult selectionResult = new SelectionResult();
		selectionResult.setRow(findRowInGrid(selector.getRow(), selector.getGrid(), currentGrid, currentRow, currentColumn));
		selectionResult.setColumn(findColumnInGrid(selector.getColumn(), selector.getGrid(), currentGrid, currentRow, currentColumn));
		selectionResult.setGrid(findGrid(selector.getGrid(), currentGrid, currentRow, currentColumn));
		selectionResult.setValue(findValue(selector, selectionResult.getGrid(), selectionResult.getRow(), selectionResult.getColumn()));
		return selectionResult;
	}
	
	private Row findRowInGrid(String rowName, String gridName, Grid currentGrid, Row currentRow, Column currentColumn){
		Grid grid = findGrid(gridName, currentGrid, currentRow, currentColumn);
		// Default row: the current row in the same grid, the grid's selected row in another grid,
		// or null with no grid. A named row that is not found gives null, not this default.
		Row row = getDefaultRow(grid, currentGrid, currentRow);
		if (rowName != null){
			row = gridService.findRow(rowName, grid);
		}
		return row;
	}
	
	private Column findColumnInGrid(String columnName, String gridName, Grid currentGrid, Row currentRow, Column currentColumn){
		Grid grid = findGrid(gridName, currentGrid, currentRow, currentColumn);
		// Same defaults as for rows. A named column that is not found gives null.
		Column column = getDefaultColumn(grid, currentGrid, currentColumn);
		if (columnName != null){
			column = gridService.findColumn(columnName, grid);
		}
		return column;
	}
	
	/**
	 * Retorna a coluna padrão para uma determinada grid.
	 * 
	 * Se a grid não for definida, retorna null.
	 * 
	 * Se a grid especificada for a mesma utilizada como referência (currentGrid), retorna a coluna utilizada como referência.
	 * 
	 * Se a grid for diferente da utilizada como referência, retorna grid.selectedColumn.
	 * 
	 * @param grid
	 * @param currentGrid
	 * @param currentColumn
	 * @return
	 */
	private Column getDefaultColumn(Grid grid, Grid currentGrid, Column currentColumn){
		if (grid == null){
			currentColumn = null;
		}else if (grid != currentGrid){
			currentColumn = grid.getSelectedColumn();
		}
		return currentColumn;
	}
	
	
	/**
	 * Retorna a linha padrão para uma determinada grid.
	 * 
	 * Se a grid não for definida, retorna null.
	 * 
	 * Se a grid especificada for a mesma utilizada como referência (currentGrid), retorna a linha utilizada como referência.
	 * 
	 * Se a grid for diferente da utilizada como referência, retorna grid.selectedRow.
	 * 
	 * @param grid
	 * @param currentGrid
	 * @param currentRow
	 * @return
	 */
	private Row getDefaultRow(Grid grid, Grid currentGrid, Row currentRow){
		if (grid == null){
			currentRow = null;
		}else if (grid != currentGrid){
			currentRow = grid.getSelectedRow();
		}
		return currentRow;
	}

	/**
	 * A null name means the current grid. Otherwise only the current grid and its ancestors are
	 * searched by name, so a child or sibling grid is never found.
	 */
	private Grid findGrid(String gridName, Grid currentGrid, Row currentRow, Column currentColumn){
		Grid grid = null;
		if (gridName == null){
			grid = currentGrid;
		}else if (currentGrid != null){
			if (gridName.equals(currentGrid.getName())){
				grid = currentGrid;
			}else{
				grid = findParentGrid(gridName, currentGrid.getParentGrid());
			}
		}
		
		return grid;
	}
	
	private Grid findParentGrid(String gridName, Grid currentGrid){
		Grid grid = null;
		if (currentGrid != null){
			if (gridName.equals(currentGrid.getName())){
				grid = currentGrid;
			}else{
				grid = findParentGrid(gridName, currentGrid.getParentGrid());
			}
		}
		return grid;
	}
	
	private Value findValue(Selector selector, Grid grid, Row row, Column column){
		Value value = null;
		// A subgrid selector needs both a row and a column name; with either missing, the value is
		// null.
		if (selector.getSubgrid() != null){
			if (selector.getSubgrid().getRow() != null && selector.getSubgrid().getColumn() != null){
				Grid subgrid = gridService.findSubgrid(row, column);
				if (subgrid != null){
					Row subgridRow = gridService.findRow(selector.getSubgrid().getRow(), subgrid);
					Column subgridColumn = gridService.findColumn(selector.getSubgrid().getColumn(), subgrid);
					value = gridService.findValueAt(subgridRow, subgridColumn);
				}
			}
		}else{
			value = gridService.findValueAt(row, column);
		}
		return value;
	}

}
