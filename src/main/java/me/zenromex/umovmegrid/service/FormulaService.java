package me.zenromex.umovmegrid.service;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.zenromex.umovmegrid.formula.FormulaFunction;
import me.zenromex.umovmegrid.model.Column;
import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.model.Row;
import me.zenromex.umovmegrid.model.Value;
import me.zenromex.umovmegrid.model.eca.Context;

/**
 * Runs the formulas attached to cells, rows or columns and then re-runs the formulas that depend
 * on a changed cell. The cascade only runs when no cycle is found first.
 */
public class FormulaService {
	private GridService gridService = new GridService();

	/**
	 * Determina se o valor da célula na posição especificada deve ser
	 * calculado.
	 * 
	 * @param grid
	 * @param currentRow
	 * @param currentColumn
	 * @return
	 */
	public boolean shouldCalculateValueToCellAt(Grid grid, Row currentRow,
			Column currentColumn) {
		// Together these make an editable, visible cell that already has content keep what it
		// holds. A formula result only lands on cells that are empty, read-only or hidden.
		boolean thereIsValueContent = gridService.thereIsValueContentAt(currentRow, currentColumn);
		boolean cellIsEditable = gridService.isCellEditable(currentRow, currentColumn);
		boolean cellIsVisible = gridService.isCellVisible(currentRow, currentColumn);
		return ((!thereIsValueContent) || (!cellIsEditable) || (!cellIsVisible));
	}
	
	/**
	 * Define o valor calculado na célula na posição especificada, se ela atender aos requisitos para receber valores calculados
	 * 
	 * @param formulaValue
	 * @param grid
	 * @param currentRow
	 * @param currentColumn
	 */
	public void setCalculatedValueToCellAt(String formulaValue, Grid grid, Row currentRow, Column currentColumn){
		if (shouldCalculateValueToCellAt(grid, currentRow, currentColumn)){
			gridService.setValueToCellAt(formulaValue, currentRow, currentColumn);
		}
	}

	/**
	 * Executa a fórmula especificada em uma célula da grid.
	 * 
	 * @param grid
	 * @param currentRowIndex
	 * @param currentColumnIndex
	 * @param ecaContext
	 */
	public void executeFormulaAt(Grid grid, int currentRowIndex,
			int currentColumnIndex, Context ecaContext) {
		FormulaFunction formula = getFormulaAt(grid, currentRowIndex,
				currentColumnIndex);
		executeFormulaAt(formula, grid, currentRowIndex, currentColumnIndex,
				ecaContext);
	}

	/**
	 * Executa a fórmula especificada em um número de linha e coluna
	 * especificados.
	 * 
	 * Antes de definir o valor calculado, verifica se a célula atende aos
	 * requisitos para recebê-lo.
	 * 
	 * @param grid
	 * @param formula
	 * @param currentRowIndex
	 * @param currentColumnIndex
	 * @param ecaContext
	 */
	public void executeFormulaAt(FormulaFunction formula, Grid grid,
			int currentRowIndex, int currentColumnIndex, Context ecaContext) {
		if (formula != null) {
			String formulaValue = formula.execute(grid, ecaContext, currentRowIndex, currentColumnIndex);
			// The write may be skipped by shouldCalculateValueToCellAt, but the dependent formulas
			// below still run either way.
			setCalculatedValueToCellAt(formulaValue, grid, grid.getRows().get(currentRowIndex), grid.getColumns().get(currentColumnIndex));
			
			//Se não houver uma recursão infinita com essa célula, executa as fórmulas dos outros campos e atualiza os seus valores.
			if (!thereIsInfiniteRecursionWhenChangeValueAt(grid, currentRowIndex, currentColumnIndex)){
				executeAllFormulasWhenChangeValueAt(grid, currentRowIndex, currentColumnIndex, ecaContext);
			}
		}
	}
	
	/**
	 * Verifica se, ao mudar o valor da célula especificada, haverá uma recursão infinita, esperando que o valor dela seja alterado, 
	 * uma fórmula que tem um campo que utiliza o seu valor como referência.
	 * 
	 * @param grid
	 * @param valueChangedAtRowIndex
	 * @param valueChangedAtColumnIndex
	 * @return
	 */
	public boolean thereIsInfiniteRecursionWhenChangeValueAt(Grid grid, int valueChangedAtRowIndex, int valueChangedAtColumnIndex){
		// The key set holds the cells on the current path. The starting cell is not added to it, so
		// a self-reference is reported the second time the cell is reached.
		return thereIsInfiniteRecursionWhenChangeValueAt(grid, valueChangedAtRowIndex, valueChangedAtColumnIndex, new HashSet<String>());
	}
	
	/**
	 * Depth-first walk over every cell whose formula depends on the changed cell, recording each
	 * cell on the current path as "row,column". A cell reached again while it is on the path (a
	 * loop) makes the result true; a cell reached by two separate paths does not.
	 */
	private boolean thereIsInfiniteRecursionWhenChangeValueAt(Grid grid, int valueChangedAtRowIndex, int valueChangedAtColumnIndex, Set<String> rowAndColumnKeyPairCache){
		boolean infiniteRecursionFound = false;
		for (int rowIndex = 0; rowIndex < grid.getRows().size(); rowIndex++){
			for (int columnIndex = 0; columnIndex < grid.getColumns().size(); columnIndex++){
				FormulaFunction formula = getFormulaAt(grid, rowIndex, columnIndex);
				if (formula != null){
					if (formula.mustExecuteWhenValueChangedAt(grid, rowIndex, columnIndex, valueChangedAtRowIndex, valueChangedAtColumnIndex)){
						String rowAndColumnKeyPair = rowIndex + "," + columnIndex;
						if (rowAndColumnKeyPairCache.contains(rowAndColumnKeyPair)){
							infiniteRecursionFound = true;
						}else{
							rowAndColumnKeyPairCache.add(rowAndColumnKeyPair);
							// The recursive result overwrites the flag, which is safe only because
							// the loops break as soon as it is true.
							infiniteRecursionFound = thereIsInfiniteRecursionWhenChangeValueAt(grid, rowIndex, columnIndex, rowAndColumnKeyPairCache);
							rowAndColumnKeyPairCache.remove(rowAndColumnKeyPair);
						}
					}
				}
				// The first finding is enough, so the scan stops without visiting the remaining
				// cells.
				if (infiniteRecursionFound){
					break;
				}
			}
			if (infiniteRecursionFound){
				break;
			}
		}
		return infiniteRecursionFound;
	}
	
	/**
	 * Retorna uma lista com as fórmulas que precisam ser executadas quando um valor de uma célula específica é alterado.
	 * 
	 * @param grid
	 * @param valueChangedAtRowIndex
	 * @param valueChangedAtColumnIndex
	 * @return
	 */
	public List<FormulaFunction> getFormulasToExecuteWhenChangeValueAt(Grid grid, int valueChangedAtRowIndex, int valueChangedAtColumnIndex){
		// Row-major order. A shared row or column formula is added once per dependent cell, so one
		// column formula over three dependent rows appears three times.
		List<FormulaFunction> formulasToBeExecuted = new ArrayList<FormulaFunction>();
		for (int rowIndex = 0; rowIndex < grid.getRows().size(); rowIndex++){
			for (int columnIndex = 0; columnIndex < grid.getColumns().size(); columnIndex++){
				FormulaFunction formula = getFormulaAt(grid, rowIndex, columnIndex);
				if (formula != null && formula.mustExecuteWhenValueChangedAt(grid, rowIndex, columnIndex, valueChangedAtRowIndex, valueChangedAtColumnIndex)){
					formulasToBeExecuted.add(formula);
				}
			}
		}
		return formulasToBeExecuted;
	}

	/**
	 * Executa todas as fórmulas existentes na grid.
	 * 
	 * @param grid
	 * @param ecaContext
	 */
	public void executeAllFormulas(Grid grid, Context ecaContext) {
		// Only this entry point checks for a null grid, null rows or null columns. The other
		// methods assume all three are present.
		if ((grid == null) || (grid.getColumns() == null)
				|| (grid.getRows() == null)) {
			return;
		}
		
		// Each cell may cascade into its dependents, so one pass can compute the same cell several
		// times.
		for (int rowIndex = 0; rowIndex < grid.getRows().size(); rowIndex++) {
			for (int columnIndex = 0; columnIndex < grid.getColumns().size(); columnIndex++) {
				executeFormulaAt(grid, rowIndex, columnIndex, ecaContext);
			}
		}
	}

	/**
	 * Executa todas as fórmulas existentes na grid que utilizam a célula com o
	 * valor alterado como referência.
	 *  
	 * @param grid
	 * @param changedRowIndex
	 * @param changedColumnIndex
	 * @param ecaContext
	 */
	public void executeAllFormulasWhenChangeValueAt(Grid grid, int changedRowIndex, int changedColumnIndex, Context ecaContext) {
		executeAllFormulasWhenChangeValueAt(grid, changedRowIndex, changedColumnIndex, ecaContext, false);
	}
	
	/**
	 * Executa todas as fórmulas existentes na grid ou que utilizam a célula com o
	 * valor alterado como referência, dependendo do valor do último parâmetro.
	 *  
	 * @param grid
	 * @param changedRowIndex
	 * @param changedColumnIndex
	 * @param ecaContext
	 * @param shouldExecuteAll
	 */
	public void executeAllFormulasWhenChangeValueAt(Grid grid, int changedRowIndex, int changedColumnIndex, Context ecaContext, boolean shouldExecuteAll){
		for (int rowIndex = 0; rowIndex < grid.getRows().size(); rowIndex++) {
			for (int columnIndex = 0; columnIndex < grid.getColumns().size(); columnIndex++) {
				executeFormulaAtWhenChangeValueAt(grid, rowIndex, columnIndex, changedRowIndex, changedColumnIndex, ecaContext, shouldExecuteAll);
			}
		}
	}

	/**
	 * Executa a fórmula especificada usando como referência o valor de uma célula que teve seu valor alterado.
	 * 
	 * @param grid
	 * @param currentRowIndex
	 * @param currentColumnIndex
	 * @param changeValueRowIndex 
	 * @param changeValueColumnIndex 
	 * @param ecaContext
	 * @param shouldExecuteAll
	 */	
	protected void executeFormulaAtWhenChangeValueAt(Grid grid, int currentRowIndex,
			int currentColumnIndex, int changeValueRowIndex, int changeValueColumnIndex, Context ecaContext, boolean shouldExecuteAll){
		FormulaFunction formula = getFormulaAt(grid, currentRowIndex, currentColumnIndex);
		// With shouldExecuteAll set, every cell's formula runs. Otherwise only formulas that
		// depend on the changed cell run. Cells without a formula are skipped further down.
		executeFormulaAtWhenChangeValueAt(formula, grid, currentRowIndex, currentColumnIndex, changeValueRowIndex, changeValueColumnIndex, ecaContext, 
				!(shouldExecuteAll) && (formula != null) ? formula.mustExecuteWhenValueChangedAt(grid, currentRowIndex, currentColumnIndex, changeValueRowIndex, changeValueColumnIndex) : shouldExecuteAll);		
	}
	
	/**
	 * Executa a fórmula especificada usando como referência o valor de uma célula que teve seu valor alterado.
	 * 
	 * Se o último parâmetro for verdadeiro, a fórmula será executada.
	 * 
	 * @param formula
	 * @param grid
	 * @param rowIndex
	 * @param columnIndex
	 * @param changeValueRowIndex
	 * @param changeValueColumnIndex
	 * @param ecaContext
	 * @param mustExecuteFormula
	 */
	protected void executeFormulaAtWhenChangeValueAt(FormulaFunction formula, Grid grid, int rowIndex, int columnIndex, int changeValueRowIndex, int changeValueColumnIndex, Context ecaContext, boolean mustExecuteFormula){
		if ((formula != null) && (mustExecuteFormula)){
			executeFormulaAt(formula, grid, rowIndex, columnIndex, ecaContext);
		}
	}
	
	/**
	 * Retorna a fórmula definida na célula em uma linha e coluna específicos
	 * 
	 * @param grid
	 * @param rowIndex
	 * @param columnIndex
	 * @return
	 */
	public FormulaFunction getFormulaAt(Grid grid, int rowIndex, int columnIndex) {
		// Both indexes must be in range; List.get throws IndexOutOfBoundsException otherwise.
		Row row = grid.getRows().get(rowIndex);
		Column column = grid.getColumns().get(columnIndex);
		return getFormulaAt(grid, row, column);
	}
	
	/**
	 * Retorna a fórmula definida na célula na linha e coluna específicas
	 * 
	 * @param grid
	 * @param currentRow
	 * @param currentColumn
	 * @return
	 */
	public FormulaFunction getFormulaAt(Grid grid, Row currentRow, Column currentColumn){
		// Precedence is the cell's own Value formula, then the row formula, then the column
		// formula. A cell formula therefore overrides a row formula for that cell only.
		FormulaFunction formula = null;
		Value value = gridService.findValueAt(currentRow, currentColumn);
		if (value != null && value.getFormulaFunction() != null) {
			formula = value.getFormulaFunction();
		} else if (currentRow.getFormulaFunction() != null) {
			formula = currentRow.getFormulaFunction();
		} else if (currentColumn.getFormulaFunction() != null) {
			formula = currentColumn.getFormulaFunction();
		}
		return formula;
	}
	
	/**
	 * Determina se há fórmulas definidas na célula especificada
	 * 
	 * @param grid
	 * @param currentRow
	 * @param currentColumn
	 * @return
	 */
	public boolean thereAreFormulasAt(Grid grid, Row currentRow, Column currentColumn){
		return getFormulaAt(grid, currentRow, currentColumn) != null;
	}

	public GridService getGridService() {
		return gridService;
	}

	public void setGridService(GridService gridService) {
		this.gridService = gridService;
	}

}
