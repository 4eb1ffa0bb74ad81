/*
 * Base screen for viewing and editing a grid. onCreate reads the context from the launch extras
 * and takes the grid from the subclass's load, or from saved state. It builds one row view per
 * visible row, with a cell per visible column. Grid-typed cells become buttons that open
 * sub-grids, and other cells are text fields whose edits a watcher writes back. onResume reruns
 * all formulas and refreshes the fields holding them. The save menu item validates before calling
 * the subclass's save and marks the failing cell in red on error.
 */
package me.zenromex.umovmegrid.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.zenromex.umovmegrid.R;
import me.zenromex.umovmegrid.action.BackAction;
import me.zenromex.umovmegrid.action.GridCellClickListener;
import me.zenromex.umovmegrid.model.Column;
import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.model.Row;
import me.zenromex.umovmegrid.model.eca.Context;
import me.zenromex.umovmegrid.service.FormulaService;
import me.zenromex.umovmegrid.service.GridService;
import me.zenromex.umovmegrid.service.ValidationService;
import me.zenromex.umovmegrid.service.eca.ContextService;
import me.zenromex.umovmegrid.type.ColumnDataType;
import me.zenromex.umovmegrid.validation.ValidationException;
import me.zenromex.umovmegrid.view.CellUpdaterTextWatcher;
import me.zenromex.umovmegrid.view.RowAndColumnEditText;
import me.zenromex.umovmegrid.view.RowAndColumnView;

public abstract class GridActivity extends ActionBarActivity {
	private Grid grid;
	private Context ecaContext;
	private GridService gridService;
	private FormulaService formulaService;
	private ValidationService validationService;
	private ContextService contextService;
	/**
	 * Text fields of cells holding formulas; refreshed after formulas run and shared with every
	 * cell watcher.
	 */
	private List<RowAndColumnEditText> editTextWithFormulas;
	/**
	 * Every content cell view with its row and column, used to colour cells after a failed
	 * validation.
	 */
	private List<RowAndColumnView> cellViews;
	
	public Grid getGrid() {
		return grid;
	}
	
	public Context getEcaContext() {
		return ecaContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		editTextWithFormulas = new ArrayList<RowAndColumnEditText>();
		cellViews = new ArrayList<RowAndColumnView>();
		gridService = new GridService();
		formulaService = new FormulaService();
		validationService = new ValidationService();
		contextService = new ContextService();
		// The context is loaded before the grid because a subclass's load may build the grid from
		// it.
		loadEcaContext();
		loadAndInitGrid(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first show and again after returning from a sub-grid, so changed values reach
		// the formula cells.
		formulaService.executeAllFormulas(grid, ecaContext);
		refreshEditTextsWithFormulas();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a saved sub-grid is applied; a cancelled one, such as a confirmed back, leaves the
		// cell unchanged.
		if (resultCode == RESULT_OK) {
			Grid returnedGrid = gridService.loadGridFromBundle(data.getExtras());
			// The parent link is cleared before the returned grid is stored into the cell selected
			// by GridCellClickListener.
			returnedGrid.setParentGrid(null);
			gridService.setGridValueToCellAt(returnedGrid, grid.getSelectedRow(), grid.getSelectedColumn());
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		//do nothing, grid is restored in onCreate
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The grid saved here is read back in onCreate, where a non-null saved state replaces the
		// call to load.
		saveGridInBundle(outState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		// Only the save item is handled here; any other item goes to the superclass.
		if (item.getItemId() == R.id.main_menu_save) {
			validateAndSave();
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
	
	@Override
	public void onBackPressed() {
		// Back is intercepted to ask for confirmation instead of finishing at once.
		new BackAction(this).run();
	}
	
	/**
	 * Supplies the grid on a fresh start; not called when restoring from saved state.
	 */
	protected abstract Grid load();
	
	/**
	 * Called only after the grid passes validation.
	 */
	protected abstract void save();

	private void loadEcaContext() {
		ecaContext = contextService.getContextFromBundle(getIntent().getExtras());
	}
	
	private void loadAndInitGrid(Bundle restoreBundle) {
		try {
			grid = loadOrRestoreFromBundle(restoreBundle);
			setUpTitle();
			buildGridTable();
		} catch (Exception ex) {
			showError(ex);
		}
	}

	private void buildGridTable() {
		addColumnsNamesToView();
		addRowsToView();
	}

	private void addColumnsNamesToView() {
		if (grid.getColumns() != null) {
			LinearLayout columnNamesLayout = (LinearLayout) findViewById(R.id.activity_main_column_names);
			// An empty leading header cell sits above the row-name column so the headers line up
			// with the cells.
			addNameCellToView("", columnNamesLayout);
			for (Column column : grid.getColumns()) {
				if (column.isVisible()) {
					addNameCellToView(column.getName(), columnNamesLayout);
				}
			}
		}
	}

	private void addRowsToView() {
		if (grid.getRows() != null) {
			LinearLayout rowsLayout = (LinearLayout) findViewById(R.id.activity_main_rows);
			for (Row row : grid.getRows()) {
				if (row.isVisible()) {
					// Each visible row gets its own inflated layout: its name cell first, then one
					// cell per visible column, in column order.
					ViewGroup rowView = (ViewGroup) getLayoutInflater()
							.inflate(R.layout.row_layout, null);
					addNameCellToView(row.getName(), rowView);
					addCellsToRow(rowView, row);
					rowsLayout.addView(rowView);
				}
			}
		}
	}

	private void addCellsToRow(ViewGroup rowView, Row row) {
		if (grid.getColumns() != null) {
			for (Column column : grid.getColumns()) {
				if (column.isVisible()) {
					addContentCellToView(rowView, row, column);
				}
			}
		}
	}
	
	private void showError(Exception ex) {
		View contentView = findViewById(R.id.activity_main_content);
		TextView errorView = (TextView) findViewById(R.id.activity_main_error_message);
		contentView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		errorView.setText(getString(R.string.error_message) + ex.toString());
		ex.printStackTrace();
	}
	
	private void setUpTitle() {
		getSupportActionBar().setTitle(grid.getName());
	}
	
	private void addNameCellToView(String name, ViewGroup parent) {
		View view = getLayoutInflater().inflate(R.layout.name_cell, null);
		TextView textView = (TextView) view.findViewById(R.id.name_cell_text_view);
		textView.setText(name);
		// A width of 0 with weight 1 gives every name and content cell an equal share of the row
		// width.
		view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		parent.addView(view);
	}
	
	private void addContentCellToView(ViewGroup parent, Row row, Column column) {
		// Editability is decided per cell and applied to either the button or the text field.
		boolean enabled = gridService.isCellEditable(row, column);
		View view;
		if (column.getType() == ColumnDataType.GRID) {
			view = createGridButtonCell(row, column, enabled);
		} else {
			view = createEditTextCell(row, column, enabled);
		}
		view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		parent.addView(view);	
		cellViews.add(new RowAndColumnView(row, column, view));
	}

	private View createEditTextCell(Row row, Column column, boolean enabled) {
		View view = getLayoutInflater().inflate(R.layout.content_cell, null);
		EditText editText = (EditText) view.findViewById(R.id.content_cell_edit_text);
		editText.setText(gridService.findValueContentAt(row, column));
		// The watcher receives the shared formula field list, which keeps filling as later cells
		// are built.
		editText.addTextChangedListener(new CellUpdaterTextWatcher(grid, row, column, editTextWithFormulas, ecaContext));
		// The keyboard type comes from the column's data type.
		editText.setInputType(gridService.getColumnType(column).getInputType());
		editText.setEnabled(enabled);
		// Only cells holding formulas are tracked for refresh.
		if (formulaService.thereAreFormulasAt(grid, row, column)) {
			editTextWithFormulas.add(new RowAndColumnEditText(row, column, editText));
		}
		return view;
	}
	
	private View createGridButtonCell(Row row, Column column, boolean enabled) {
		View view = getLayoutInflater().inflate(R.layout.button_cell, null);
		Button button = (Button) view.findViewById(R.id.button_cell_button);
		button.setEnabled(enabled);
		button.setOnClickListener(new GridCellClickListener(this, grid, row, column));
		return view;
	}
	
	private void saveGridInBundle(Bundle bundle) {
		gridService.saveGridInBundle(grid, bundle);
	}
	
	private Grid loadGridFromBundle(Bundle bundle) {
		return gridService.loadGridFromBundle(bundle);
	}
	
	private Grid loadOrRestoreFromBundle(Bundle restoreBundle) {
		// A null saved state means a fresh start, so the subclass loads; otherwise the grid saved
		// in onSaveInstanceState is used.
		return restoreBundle == null ? load() : loadGridFromBundle(restoreBundle);
	}

	private void validateAndSave() {
		try {
			validationService.validate(getGrid());
			save();
		} catch (ValidationException e) {
			new AlertDialog.Builder(this)
					.setMessage(e.getMessage())
					.setNeutralButton(android.R.string.ok, null)
					.show();
			decorateViewsWhichCausedValidationFailure();
		}
	}
	
	private void refreshEditTextsWithFormulas() {
		if (editTextWithFormulas != null) {
			for (RowAndColumnEditText e : editTextWithFormulas) {
				e.refreshEditTextValue();
			}
		}
	}
	
	private void decorateViewsWhichCausedValidationFailure() {
		for (RowAndColumnView rowAndColumnView : cellViews) {
			// Matching is by identity, so only the exact row and column objects recorded by
			// validation turn red. Every other cell is reset to transparent, which clears marks
			// left by an earlier failure.
			if (rowAndColumnView.getRow() == grid.getRowWhereValidationFailed() && rowAndColumnView.getColumn() == grid.getColumnWhereValidationFailed()) {
				rowAndColumnView.getView().setBackgroundColor(Color.RED);
			} else {
				rowAndColumnView.getView().setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}
}
