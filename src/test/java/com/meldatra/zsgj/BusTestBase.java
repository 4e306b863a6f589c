/*
 * Base for the bus-screen tests, built on AppTestBase. Each screen reached through open, tab or
 * next is built with Robolectric, and its controller is kept in opened so that closeScreens can
 * destroy it after the test. The navigation helpers take the intent the previous screen started
 * and check its target class before building it. The text helpers walk view trees depth first to
 * find a view or to join a row's visible texts.
 */
package com.meldatra.zsgj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beldetec.AppTestBase;
import com.beldetec.lib.R;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Opens the bus screens as a user reaches them and reads what they show. */
abstract class BusTestBase extends AppTestBase {

	/**
	 * Controllers of the screens built through open, in the order they were built; the tab host
	 * built in tab is not added.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** Screens that poll stop doing so. */
	@After
	public void closeScreens() {
		// Newest first, so a screen is destroyed before the one that started it. Clearing the list
		// means a later @After finds nothing left when a test has already called closeScreens
		// itself.
		for (int i = opened.size() - 1; i >= 0; i--)
			opened.get(i).destroy();
		opened.clear();
	}

	<T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		opened.add(c);
		return c.get();
	}

	/** The tab of the bus home (TabHostActivity) in position tab, started as the tab host would. */
	<T extends Activity> T tab(Class<T> cls, int radio) {
		TabHostActivity bus = Robolectric.buildActivity(TabHostActivity.class).setup().get();
		bus.<RadioGroup>findViewById(R.id.main_tab).check(radio);
		// Checking the radio button switches the host's current tab, and the tab activity is built
		// from that tab spec's content intent.
		return open(cls, shadowOf(shadowOf(bus.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
	}

	BusSearchActivity searchTab() {
		return tab(BusSearchActivity.class, R.id.radio_button0);
	}

	/** The screen from just asked for, opened. */
	<T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails the test when the previous screen started some other screen.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return open(cls, intent);
	}

	/** Types a route number on the search tab and picks the route it suggests. */
	RouteRealtime openRoute(BusSearchActivity search, String number) {
		EditText field = search.findViewById(R.id.edit_search);
		ListView list = search.findViewById(R.id.autoList);
		// The number is set again on every poll, so the suggestion lookup runs again until the
		// list holds exactly one route.
		waitFor(() -> {
			field.setText(number);
			return list.getAdapter().getCount() == 1;
		}, 5000);
		click(list, 0);
		return next(search, RouteRealtime.class);
	}

	static void click(AdapterView<?> list, int position) {
		// A fresh row view from the adapter is passed as the clicked view, so any listener that
		// reads the view sees this new copy.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	/** The "more" menu's item at position, chosen. */
	static void menu(BusActivity screen, int position) {
		// Tapping menu_popwindow shows the popup, and the application's latest popup window is
		// then searched for its grid.
		screen.findViewById(R.id.menu_popwindow).performClick();
		GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.menu_popup_grid);
		// No view is passed, so the grid's listener has only the position to pick the item by.
		grid.performItemClick(null, position, 0);
	}

	/** The view of the activity showing text. */
	static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		// The ViewGroup test comes first in the condition, so a plain view ends the loop at once;
		// the first match in depth-first order is returned.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The shown texts of a row, joined by '|'. */
	static String row(AdapterView<?> list, int position) {
		Adapter a = list.getAdapter();
		return texts(a.getView(position, null, list));
	}

	static String group(ExpandableListView list, int group) {
		return texts(list.getExpandableListAdapter().getGroupView(group, false, null, list));
	}

	static String child(ExpandableListView list, int group, int child) {
		ExpandableListAdapter a = list.getExpandableListAdapter();
		// The last child gets isLastChild set to true, as the list itself would pass for that row.
		return texts(a.getChildView(group, child, child == a.getChildrenCount(group) - 1, null, list));
	}

	static String texts(View v) {
		List<String> texts = new ArrayList<String>();
		collect(v, texts);
		return String.join("|", texts);
	}

	private static void collect(View v, List<String> texts) {
		// Hidden and gone views are skipped along with their children, so a row's text holds only
		// what a user sees.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Texts are trimmed and blank ones dropped. For example, a row showing "1", "" and " 火车站 "
		// reads "1|火车站".
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0)
			texts.add(((TextView) v).getText().toString().trim());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			collect(((ViewGroup) v).getChildAt(i), texts);
	}
}
