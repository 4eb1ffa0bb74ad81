/*
 * Asks the user to confirm leaving the screen. On a yes, it closes the owner activity with a
 * cancelled result, so the caller discards the edits. The same instance listens to both buttons.
 */
package me.zenromex.umovmegrid.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import me.zenromex.umovmegrid.R;

public class BackAction implements DialogInterface.OnClickListener {
	private Activity ownerActivity;
	
	public BackAction(Activity ownerActivity) {
		this.ownerActivity = ownerActivity;
	}
	
	public void run() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ownerActivity);
		alertDialogBuilder.setMessage(R.string.go_back_confirmation_message);
		alertDialogBuilder.setPositiveButton(android.R.string.yes, this);
		alertDialogBuilder.setNegativeButton(android.R.string.no, this);
		alertDialogBuilder.show();
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the yes button acts; a no just dismisses the dialog and leaves the activity open.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			ownerActivity.setResult(Activity.RESULT_CANCELED);
			ownerActivity.finish();
		}
	}
}
