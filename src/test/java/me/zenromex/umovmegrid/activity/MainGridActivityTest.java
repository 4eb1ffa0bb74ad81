/*
 * MainGridActivityTest drives MainGridActivity under Robolectric from launch to result. launch
 * passes the context XML in the intent extra named context. The helpers reach a cell's view by row
 * and column position, and each test then checks the views, the Grid the activity holds, or the
 * result the activity sets. The static helpers and index constants are shared with
 * SubGridActivityTest. Every test builds a fresh activity, so no state carries over between tests.
 */
package me.zenromex.umovmegrid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import me.zenromex.umovmegrid.R;
import me.zenromex.umovmegrid.service.GridService;

/**
 * What the screen does, through MainGridActivity launched as the host launches it with the sample
 * context in stubs/context.xml (visible columns: Mon, Tue, Hours, Rate, Pay, Team, Tasks,
 * First task, Confirm; rows: Alice, Bob, Total).
 */
@RunWith(RobolectricTestRunner.class)
public class MainGridActivityTest {
	/**
	 * Positions among the visible columns, in the order the screen shows them. Each row view holds
	 * one more child in front of these, which cell adds back.
	 */
	static final int MON = 0, TUE = 1, HOURS = 2, RATE = 3, PAY = 4, TEAM = 5, TASKS = 6, FIRST_TASK = 7, CONFIRM = 8;
	/**
	 * Row positions among the row views. TOTAL is the last row and is read-only in the sample.
	 */
	static final int ALICE = 0, BOB = 1, TOTAL = 2;

	/**
	 * setup runs the activity from creation until it is visible, so the returned controller holds
	 * an activity whose grid is already drawn.
	 */
	static ActivityController<MainGridActivity> launch(String context) {
		return Robolectric.buildActivity(MainGridActivity.class, new Intent().putExtra("context", context)).setup();
	}

	/**
	 * The sample file is read relative to the working directory, so the tests must run from the
	 * directory that holds stubs.
	 */
	static ActivityController<MainGridActivity> launchSample() throws Exception {
		return launch(new String(Files.readAllBytes(Paths.get("stubs/context.xml")), "UTF-8"));
	}

	static View cell(Activity activity, int row, int column) {
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.activity_main_rows);
		// Child 0 of each row view is the row-name label, so column c is child c + 1; for example,
		// cell(activity, BOB, RATE) is child 4 of the second row.
		return ((ViewGroup) rows.getChildAt(row)).getChildAt(column + 1);
	}

	static String text(Activity activity, int row, int column) {
		return ((TextView) cell(activity, row, column)).getText().toString();
	}

	/**
	 * setText goes through the same text-change path as typing, so the activity stores the value
	 * and reruns the formulas, which the following tests rely on.
	 */
	static void type(Activity activity, int row, int column, String text) {
		((EditText) cell(activity, row, column)).setText(text);
	}

	@Test
	public void opensTheGrid() throws Exception {
		MainGridActivity activity = launchSample().get();
		assertEquals("Timesheet", activity.getSupportActionBar().getTitle());
		ViewGroup header = (ViewGroup) activity.findViewById(R.id.activity_main_column_names);
		assertEquals(10, header.getChildCount());
		assertEquals("", ((TextView) header.getChildAt(0)).getText().toString());
		assertEquals("Confirm", ((TextView) header.getChildAt(9)).getText().toString());
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.activity_main_rows);
		assertEquals(3, rows.getChildCount());
		assertEquals("Bob", ((TextView) ((ViewGroup) rows.getChildAt(BOB)).getChildAt(0)).getText().toString());
		assertEquals(10, ((ViewGroup) rows.getChildAt(BOB)).getChildCount());
		assertEquals("8", text(activity, ALICE, MON));
		assertTrue(cell(activity, ALICE, MON).isEnabled());
		// Formula cells such as Hours, copied cells such as Bob's Rate, and the whole Total row
		// are disabled, while plain input cells stay enabled.
		assertFalse(cell(activity, ALICE, HOURS).isEnabled());
		assertFalse(cell(activity, BOB, RATE).isEnabled());
		assertFalse(cell(activity, TOTAL, MON).isEnabled());
		// Masking with TYPE_MASK_CLASS compares only the input class and ignores any variation or
		// flag bits.
		assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) cell(activity, ALICE, MON)).getInputType() & InputType.TYPE_MASK_CLASS);
		assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) cell(activity, ALICE, TEAM)).getInputType() & InputType.TYPE_MASK_CLASS);
		assertTrue(cell(activity, ALICE, TASKS) instanceof Button);
		// A grid button in the read-only Total row is disabled too, so no subgrid opens from that
		// row.
		assertFalse(cell(activity, TOTAL, TASKS).isEnabled());
	}

	@Test
	public void showsTheErrorWhenTheGridCannotBeRead() {
		// XML without a grid makes parsing fail. The content area is hidden and the error text is
		// the error_message string followed by the exception text, which here starts with the
		// XStream package name.
		MainGridActivity activity = launch("<context><event><connectorParameter>no grid</connectorParameter></event></context>").get();
		assertEquals(View.GONE, activity.findViewById(R.id.activity_main_content).getVisibility());
		TextView error = (TextView) activity.findViewById(R.id.activity_main_error_message);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertTrue(error.getText().toString().startsWith(activity.getString(R.string.error_message) + "com.thoughtworks.xstream"));
	}

	@Test
	public void typingReRunsTheFormulas() throws Exception {
		MainGridActivity activity = launchSample().get();
		// In the sample, Alice has Mon 8 and Tue 7.5 at a rate of 20: Hours sums them to 15.5, and
		// Pay is Hours times Rate, 15.5 × 20 = 310.0.
		assertEquals("15.5", text(activity, ALICE, HOURS));
		assertEquals("310.0", text(activity, ALICE, PAY));
		// The new Mon of 10 reaches the model and cascades: Hours 10 + 7.5 = 17.5, Pay 17.5 × 20 =
		// 350.0, Total's Mon 10 + Bob's 6 = 16, and Total's Pay 350.0 + Bob's 120.0 = 470.0.
		type(activity, ALICE, MON, "10");
		assertEquals("10", new GridService().findValueContentAt(activity.getGrid().getRows().get(ALICE), activity.getGrid().getColumns().get(MON)));
		assertEquals("17.5", text(activity, ALICE, HOURS));
		assertEquals("350.0", text(activity, ALICE, PAY));
		assertEquals("16", text(activity, TOTAL, MON));
		assertEquals("470.0", text(activity, TOTAL, PAY));
		// Clearing a cell whose value holds nothing else removes the value from the row, so
		// findValueAt returns null and Hours drops to 10.
		type(activity, ALICE, TUE, "");
		assertNull(new GridService().findValueAt(activity.getGrid().getRows().get(ALICE), activity.getGrid().getColumns().get(TUE)));
		assertEquals("10", text(activity, ALICE, HOURS));
		// Text that is not a number counts as 0, and Bob has no Tue, so his Hours becomes 0.
		type(activity, BOB, MON, "six");
		assertEquals("0", text(activity, BOB, HOURS));
	}

	@Test
	public void aCopyFollowsItsSourceCell() throws Exception {
		MainGridActivity activity = launchSample().get();
		assertEquals("20", text(activity, BOB, RATE));
		// Bob's Rate copies Alice's Rate, so typing 25 updates the copy and, through it, Bob's
		// Pay: 6 × 25 = 150.
		type(activity, ALICE, RATE, "25");
		assertEquals("25", text(activity, BOB, RATE));
		assertEquals("150", text(activity, BOB, PAY));
	}

	@Test
	public void aSectionFieldCopyShowsTheHistoryValue() throws Exception {
		MainGridActivity activity = launchSample().get();
		// Both rows show Blue from the section-field copy in the sample context, without any
		// typing.
		assertEquals("Blue", text(activity, ALICE, TEAM));
		assertEquals("Blue", text(activity, BOB, TEAM));
	}

	@Test
	public void saveValidatesThenReturnsTheResult() throws Exception {
		MainGridActivity activity = launchSample().get();
		// The first save fails the check that Alice's Confirm equals her hours. It shows the
		// validation message in a dialog, paints that cell red and keeps the activity open.
		shadowOf(activity).clickMenuItem(R.id.main_menu_save);
		assertEquals("Confirm must equal the hours", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(Color.RED, ((ColorDrawable) cell(activity, ALICE, CONFIRM).getBackground()).getColor());
		assertFalse(activity.isFinishing());

		// Once Alice's Confirm matches her 15.5 hours, the next save clears her red background and
		// the failure mark moves to Bob's Confirm.
		type(activity, ALICE, CONFIRM, "15.5");
		shadowOf(activity).clickMenuItem(R.id.main_menu_save);
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) cell(activity, ALICE, CONFIRM).getBackground()).getColor());
		assertEquals(Color.RED, ((ColorDrawable) cell(activity, BOB, CONFIRM).getBackground()).getColor());

		// With Bob's Confirm at 6 every check passes, so the activity finishes with RESULT_OK and
		// a result extra holding the Result XML.
		type(activity, BOB, CONFIRM, "6");
		shadowOf(activity).clickMenuItem(R.id.main_menu_save);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		String result = shadowOf(activity).getResultIntent().getStringExtra("result");
		// The result carries code 200 and type M, a number entry holding 8, a destination
		// identifier ALICE_RATE, and an X entry holding a grid as escaped XML under identifier
		// TIMESHEET.
		assertTrue(result, result.startsWith("<result>\n  <code>200</code>\n  <type>M</type>"));
		assertTrue(result, result.contains("<dataType>N</dataType>\n        <values>\n          <valueEntry>\n            <value>8</value>"));
		assertTrue(result, result.contains("<identifier>ALICE_RATE</identifier>"));
		assertTrue(result, result.contains("<dataType>X</dataType>\n        <values>\n          <valueEntry>\n            <value>&lt;grid&gt;"));
		assertTrue(result, result.contains("<identifier>TIMESHEET</identifier>"));
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		MainGridActivity activity = launchSample().get();
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.go_back_confirmation_message), shadowOf(dialog).getMessage().toString());
		// The negative button dismisses the dialog and keeps the activity open. idleMainLooper
		// runs any work the click posted before the check.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		// The positive button finishes the activity with RESULT_CANCELED.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void recreationKeepsTheTypedValues() throws Exception {
		ActivityController<MainGridActivity> controller = launchSample();
		type(controller.get(), ALICE, MON, "10");
		// recreate destroys the activity and builds a new one. The intent's context still holds 8
		// for Mon, so the typed 10, the recomputed 17.5 and the Team copy can only come from the
		// state saved across recreation.
		controller.recreate();
		assertEquals("10", text(controller.get(), ALICE, MON));
		assertEquals("17.5", text(controller.get(), ALICE, HOURS));
		assertEquals("Blue", text(controller.get(), ALICE, TEAM));
	}
}
