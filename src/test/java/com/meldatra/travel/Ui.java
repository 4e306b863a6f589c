package com.meldatra.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetec.HomeActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

/** What the travel and public-info tests do as a user: open screens, tap, pull, read. */
public class Ui {

	/** Taps the home screen's entry with this label and builds the screen it starts. */
	public static <T extends Activity> T home(String label, Class<T> cls) {
		return Robolectric.buildActivity(cls, homeIntent(label, cls)).setup().get();
	}

	/** Taps the home screen's entry with this label: what it starts (a cls). */
	public static Intent homeIntent(String label, Class<?> cls) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView list = home.getListView();
		for (int i = 0; i < list.getCount(); i++)
			if (label.equals(list.getItemAtPosition(i)))
				shadowOf(list).performItemClick(i);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertNotNull(label, intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Builds the screen that activity started last (it must be a cls). */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The shown view whose text is this. */
	public static TextView text(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView t = text(((ViewGroup) root).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	public static void tap(Activity a, String text) {
		TextView v = text(a.getWindow().getDecorView(), text);
		assertNotNull(text, v);
		v.performClick();
	}

	/** Drags the list down from its top and lets go, then lets the screen's 2 s delay pass. */
	public static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
		for (int y = 5; y <= 605; y += 50)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 605, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
	}

	/** Scrolls to the list's end and taps its "查看更多" footer (its last item), then lets the 2 s delay pass. */
	public static void loadMore(ListView list) {
		list.setSelection(list.getCount() - 1);
		TextView more = text(list.getAdapter().getView(list.getCount() - 1, null, list), "查看更多");
		assertNotNull("no 查看更多", more);
		more.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
	}

	/** The HTML a WebView was last given, "" before any. */
	public static String html(WebView w) {
		return shadowOf(w).getLastLoadDataWithBaseURL() == null ? ""
				: shadowOf(w).getLastLoadDataWithBaseURL().data;
	}
}
