/*
 * A launcher run through the test runner rather than a check. It builds the activity named by a
 * system property, with extras parsed from another property. It lets the activity's requests to
 * the server set up by AppTestBase settle. It then prints every visible text and saves a PNG of
 * the window. For a TabActivity it does the same again for the current tab's activity, which it
 * starts by hand.
 */
package com.beldetec;

import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): opens the screen named by -Dscreen (default: the home screen)
 * with extras from -Dextras=key=value,..., prints the texts on screen and writes a PNG of the
 * window to target/screen-NAME.png; for a tab screen, the same for its current tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		// The screen name must be a fully qualified class name, because Class.forName loads it.
		String screen = System.getProperty("screen", HomeActivity.class.getName());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(screen));
		// Example: "id=5,name=abc" puts the int 5 under "id" and the String "abc" under "name".
		// split("=", 2) keeps later "=" in the value, so "q=a=b" gives "a=b". Pairs without "="
		// are skipped, including the single empty pair an unset property produces. Digit strings
		// outside the int range make parseInt throw.
		for (String pair : System.getProperty("extras", "").split(",")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2 && kv[1].matches("-?\\d+"))
				intent.putExtra(kv[0], Integer.parseInt(kv[1]));
			else if (kv.length == 2)
				intent.putExtra(kv[0], kv[1]);
		}
		@SuppressWarnings("unchecked")
		Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(screen), intent).setup().get();
		// A launched screen must show at least one visible text, or the run fails.
		assertFalse(show(activity).isEmpty());
		if (activity instanceof TabActivity) {
			// Robolectric's TabHost hosts no child activities: the current tab's one is started as the host would.
			Intent tab = shadowOf(shadowOf(((TabActivity) activity).getTabHost()).getCurrentTabSpec()).getContentAsIntent();
			show(Robolectric.buildActivity((Class<Activity>) Class.forName(tab.getComponent().getClassName()), tab)
					.setup().get());
		}
	}

	private static List<String> show(Activity activity) throws Exception {
		// The condition is never true, so this just runs the main looper for the whole wait
		// (default 1500 ms, or -Dwait). Replies from request threads are delivered before the
		// texts are read.
		waitFor(() -> false, Long.getLong("wait", 1500));
		String screen = activity.getClass().getName();
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		System.out.println("== " + screen + " shows:");
		for (String t : texts)
			System.out.println("  " + t);
		// Width and height are kept at least 1, because Bitmap.createBitmap rejects a zero size,
		// for example a root that was never laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Named by the simple class name, so a second run of the same screen overwrites the
		// picture. The target directory must exist, or FileOutputStream throws.
		File png = new File("target/screen-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== picture: " + png.getAbsolutePath());
		return texts;
	}

	/**
	 * Walks the view tree depth first. A view that is not VISIBLE is skipped with its whole
	 * subtree. Every TextView subclass with non-empty text adds that text, including buttons and
	 * edit fields.
	 */
	private static void collect(View v, List<String> texts) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			texts.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), texts);
	}
}
