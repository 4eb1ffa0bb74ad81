/*
 * Handles a tap on a grid-typed cell. It records the tapped row and column on the grid and looks
 * up that cell's sub-grid. If one exists, it starts a sub-grid screen for a result, passing the
 * sub-grid and this screen's context XML in the extras.
 */
package me.zenromex.umovmegrid.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import me.zenromex.umovmegrid.activity.SubGridActivity;
import me.zenromex.umovmegrid.model.Column;
import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.model.Row;
import me.zenromex.umovmegrid.service.GridService;
import me.zenromex.umovmegrid.service.eca.ContextService;

public class GridCellClickListener implements View.OnClickListener {
	private Activity ownerActivity;
	private Grid grid;
	private Column column;
	private Row row;
	private GridService gridService = new GridService();
	private ContextService contextService = new ContextService();
	
	public GridCellClickListener(Activity ownerActivity, Grid grid, Row row, Column column) {
		this.ownerActivity = ownerActivity;
		this.grid = grid;
		this.column = column;
		this.row = row;
	}
	
	@Override
	public void onClick(View v) {
		// The selection is set before launching so the owner's onActivityResult knows which cell
		// receives the returned grid.
		grid.setSelectedColumn(column);
		grid.setSelectedRow(row);
		Grid gridToOpen = gridService.findSubgrid(row, column);
		// With no sub-grid found nothing is launched, though the selection above has still been
		// updated.
		if (gridToOpen!=null) {
			gridToOpen.setParentGrid(grid);
			Intent intent = new Intent(ownerActivity, SubGridActivity.class);
			Bundle bundle = new Bundle();
			saveGridToOpenIntoBundle(gridToOpen, bundle);
			saveEcaXmlIntoBundle(bundle);
			intent.putExtras(bundle);
			ownerActivity.startActivityForResult(intent, 1);
		}
	}
	
	private void saveGridToOpenIntoBundle(Grid gridToOpen, Bundle bundle) {
		gridService.saveGridInBundle(gridToOpen, bundle);
	}
	
	private void saveEcaXmlIntoBundle(Bundle bundle) {
		// The context XML is copied from this screen's own launch extras, so each nested screen
		// passes the same context down.
		String ecaContextOfCurrentIntent = contextService.getContextXmlFromBundle(ownerActivity.getIntent().getExtras());
		contextService.setContextXmlIntoBundle(ecaContextOfCurrentIntent, bundle);
	}
}
