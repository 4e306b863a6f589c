/*
 * Saves a stop from its own screen and finds it on the search tab's stop list. The test switches
 * to stop search, types part of a name and opens the single suggestion. It picks menu item 2 twice
 * to check both the saved and the already-saved toasts. It then flips the tabs so the favourites
 * list reloads, and checks the intent that the stop's row starts.
 */
package com.meldatra.zsgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beldetec.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouriteStopsTest extends BusTestBase {

	@Test
	public void aStopSavedOnItsScreenIsListedOnTheStopTabAndOpensFromThere() {
		BusSearchActivity search = searchTab();
		RadioButton stopTab = search.findViewById(R.id.radio_right);
		stopTab.performClick();
		// "体育" matches only 体育中心, so the wait below expects a single suggestion.
		search.<TextView>findViewById(R.id.station_search).setText("体育");
		ListView suggestions = search.findViewById(R.id.autoList);
		assertTrue(waitFor(() -> suggestions.getAdapter().getCount() == 1, 5000));
		click(suggestions, 0);
		BusStopActivity stop = next(search, BusStopActivity.class);
		ExpandableListView routes = stop.findViewById(R.id.stop_list);
		assertTrue(waitFor(() -> routes.getExpandableListAdapter().getGroupCount() == 1, 5000));

		menu(stop, 2); // 收藏
		assertEquals("站点收藏成功", ShadowToast.getTextOfLatestToast());
		menu(stop, 2);
		assertEquals("该站点已经收藏", ShadowToast.getTextOfLatestToast());

		// Switching to the left tab and back to the stop tab brings up the favourites list with
		// the stop just saved.
		search.<RadioButton>findViewById(R.id.radio_left).performClick();
		stopTab.performClick();
		ListView favourites = search.findViewById(R.id.collect_list);
		assertEquals(1, favourites.getAdapter().getCount());
		assertEquals("站点\t\t体育中心", row(favourites, 0));
		click(favourites, 0);
		Intent opened = shadowOf(search).getNextStartedActivity();
		assertEquals(BusStopActivity.class.getName(), opened.getComponent().getClassName());
		// The row opens the stop with the id 1005 and the name it was saved with.
		assertEquals("1005", opened.getStringExtra("stationID"));
		assertEquals("体育中心", opened.getStringExtra("stationName"));
	}
}
