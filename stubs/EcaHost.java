/*
 * Stand-in for the host field app, which can't be had here; Robolectric is the Android host.
 * It reads a context XML file (-Dcontext, default stubs/context.xml), launches MainGridActivity
 * with that text in the extra "context", as the host does, and prints what the screen shows.
 * Run: mvn -q test -Dtest=EcaHost -Dcontext=stubs/context.xml
 */
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.zenromex.umovmegrid.R;
import me.zenromex.umovmegrid.activity.MainGridActivity;

@RunWith(RobolectricTestRunner.class)
public class EcaHost {

	@Test
	public void open() throws Exception {
		String context = new String(Files.readAllBytes(Paths.get(System.getProperty("context", "stubs/context.xml"))), StandardCharsets.UTF_8);
		Intent intent = new Intent().putExtra("context", context);
		MainGridActivity activity = Robolectric.buildActivity(MainGridActivity.class, intent).setup().get();
		TextView error = (TextView) activity.findViewById(R.id.activity_main_error_message);
		if (error.getVisibility() == View.VISIBLE) {
			System.out.println(error.getText());
			return;
		}
		System.out.println("Title: " + activity.getSupportActionBar().getTitle());
		System.out.println(describe((ViewGroup) activity.findViewById(R.id.activity_main_column_names)));
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.activity_main_rows);
		for (int i = 0; i < rows.getChildCount(); i++) {
			System.out.println(describe((ViewGroup) rows.getChildAt(i)));
		}
	}

	/**
	 * One line a table line: the name cell, then each cell's text, [button] for a grid button,
	 * and (disabled) after a cell that can't be edited.
	 */
	private String describe(ViewGroup line) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < line.getChildCount(); i++) {
			View cell = line.getChildAt(i);
			String content = cell instanceof Button ? "[" + ((Button) cell).getText() + "]" : ((TextView) cell).getText().toString();
			text.append(i == 0 ? "" : " | ").append(content).append(cell.isEnabled() ? "" : " (disabled)");
		}
		return text.toString();
	}
}
