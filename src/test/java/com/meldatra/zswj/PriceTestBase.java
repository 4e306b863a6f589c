package com.meldatra.zswj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetec.AppTestBase;

import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** Helpers for the price screens' tests; their lists have one header and one footer row. */
abstract class PriceTestBase extends AppTestBase {

	/** The intent of the screen last started from an activity, checked to be for cls. */
	static Intent started(Activity from, Class<?> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** That screen, built from its intent as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
	}

	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
	}

	static View row(ListView list, int i) {
		return list.getAdapter().getView(i + 1, null, list);
	}

	static void clickRow(ListView list, int i) {
		list.performItemClick(row(list, i), i + 1, 0);
	}

	static View footer(ListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Clicks the button that shows this word. */
	static void click(Activity a, String word) {
		ArrayList<View> found = new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v instanceof Button && ((Button) v).getText().toString().equals(word)) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + word);
	}

	/** The HTML last handed to a WebView, null before. */
	static String html(WebView w) {
		ShadowWebView.LoadDataWithBaseURL d = shadowOf(w).getLastLoadDataWithBaseURL();
		return d == null ? null : d.data;
	}

	/** Lets layout passes and posted selections run. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}
}
