/*
 * Top-level grid screen. The grid is built from the context given at launch, and saving finishes
 * the screen with a result intent built from the edited grid.
 */
package me.zenromex.umovmegrid.activity;

import android.content.Intent;

import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.service.eca.ContextService;
import me.zenromex.umovmegrid.service.eca.ResultService;

public class MainGridActivity extends GridActivity {
	private ContextService contextService = new ContextService();
	private ResultService resultService = new ResultService();

	@Override
	protected Grid load() {
		return loadGridFromEcaContext();
	}

	@Override
	protected void save() {
		finishWithEcaResult();
	}

	private Grid loadGridFromEcaContext() {
		return contextService.createGridFromContext(getEcaContext());
	}
	
	private void finishWithEcaResult() {
		Intent intent = resultService.createResultIntent(getGrid());
		// RESULT_OK tells the launcher to read the grid data; a confirmed back returns
		// RESULT_CANCELED instead.
		setResult(RESULT_OK, intent);
		finish();
	}
}
