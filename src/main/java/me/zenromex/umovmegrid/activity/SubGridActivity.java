/*
 * Nested grid screen opened by a grid cell. It reads its grid from the launch extras; on save it
 * returns the edited grid with RESULT_OK, and the parent screen stores it back into the selected
 * cell.
 */
package me.zenromex.umovmegrid.activity;

import android.content.Intent;
import android.os.Bundle;

import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.service.GridService;

public class SubGridActivity extends GridActivity {
	private GridService gridService = new GridService();

	@Override
	protected Grid load() {
		return gridService.loadGridFromBundle(getIntent().getExtras());
	}

	@Override
	protected void save() {
		Intent intent = new Intent();	
		Bundle bundle = new Bundle();
		gridService.saveGridInBundle(getGrid(), bundle);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
}
