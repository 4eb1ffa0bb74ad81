/*
 * SubGridActivityTest follows one grid cell through a round trip. Clicking Alice's Tasks button
 * starts SubGridActivity for a result with the same context extra. The subgrid is edited and
 * saved, and the result is then handed back to the still-running MainGridActivity. The main
 * activity stores the returned grid in the cell and updates the cells that depend on it.
 */
package me.zenromex.umovmegrid.activity;

import static me.zenromex.umovmegrid.activity.MainGridActivityTest.ALICE;
import static me.zenromex.umovmegrid.activity.MainGridActivityTest.FIRST_TASK;
import static me.zenromex.umovmegrid.activity.MainGridActivityTest.TASKS;
import static me.zenromex.umovmegrid.activity.MainGridActivityTest.cell;
import static me.zenromex.umovmegrid.activity.MainGridActivityTest.text;
import static me.zenromex.umovmegrid.activity.MainGridActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import me.zenromex.umovmegrid.R;
import me.zenromex.umovmegrid.model.Grid;
import me.zenromex.umovmegrid.service.GridService;

@RunWith(RobolectricTestRunner.class)
public class SubGridActivityTest {

	@Test
	public void aSubgridOpensAndComesBackIntoItsCell() throws Exception {
		ActivityController<MainGridActivity> main = MainGridActivityTest.launchSample();
		cell(main.get(), ALICE, TASKS).performClick();
		Intent started = shadowOf(main.get()).getNextStartedActivityForResult().intent;
		assertEquals(SubGridActivity.class.getName(), started.getComponent().getClassName());
		// The context extra is passed unchanged, so the subgrid screen receives the same source
		// XML as the main screen.
		assertEquals(main.get().getIntent().getStringExtra("context"), started.getStringExtra("context"));

		SubGridActivity sub = Robolectric.buildActivity(SubGridActivity.class, started).setup().get();
		assertEquals("Tasks", sub.getSupportActionBar().getTitle());
		// Position 0,1 is the second column of the subgrid's first row, which shows 20 from the
		// sample.
		assertEquals("20", text(sub, 0, 1));
		type(sub, 0, 0, "Dig");
		shadowOf(sub).clickMenuItem(R.id.main_menu_save);
		assertTrue(sub.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());

		// The main activity is paused before it receives the result and resumed afterwards, which
		// is the order Android uses when returning from another activity.
		main.pause();
		shadowOf(main.get()).receiveResult(started, Activity.RESULT_OK, shadowOf(sub).getResultIntent());
		main.resume();
		// The stored grid is the one the subgrid screen saved, and its parentGrid is null again
		// once stored. First task then shows the typed Dig, so a cell that reads from the subgrid
		// follows the new grid.
		Grid stored = new GridService().findValueAt(main.get().getGrid().getRows().get(ALICE), main.get().getGrid().getColumns().get(TASKS)).getGrid();
		assertEquals("Tasks", stored.getName());
		assertNull(stored.getParentGrid());
		assertEquals("Dig", text(main.get(), ALICE, FIRST_TASK));
	}
}
