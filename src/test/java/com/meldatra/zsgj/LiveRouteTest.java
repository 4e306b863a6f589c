/*
 * Opens route 1's live screen with a 1 s refresh time. It checks the header, the station rows and
 * the bus states, and that the next poll is scheduled well within 5 s. It also checks the reverse
 * direction and a station's coming buses. Last, it checks that saving from the menu lists the
 * route on the search tab opened at the start.
 */
package com.meldatra.zsgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beldetec.SysApplication;
import com.beldetec.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveRouteTest extends BusTestBase {

	@Test
	public void busesArePolledAtTheUsersRefreshTimeInBothDirectionsAndTheRouteIsSaved() throws Exception {
		SysApplication.user.setRefreshTime(1); // as chosen in the settings
		BusSearchActivity search = searchTab();
		RouteRealtime live = openRoute(search, "1");
		ExpandableListView stations = live.findViewById(R.id.route_list);
		// Waiting for a 离站 row at station 2 as well makes sure the bus data has arrived, not only
		// the station list.
		assertTrue(waitFor(() -> stations.getExpandableListAdapter().getGroupCount() == 6
				&& group(stations, 1).contains("离站"), 5000));
		assertEquals("1路", live.<TextView>findViewById(R.id.head_title).getText().toString());
		assertEquals("06:00-21:30", live.<TextView>findViewById(R.id.route_info).getText().toString());
		assertEquals("票价：1元", live.<TextView>findViewById(R.id.route_price).getText().toString());
		assertEquals("1|火车站", group(stations, 0));
		assertEquals("2|人民医院|1辆离站", group(stations, 1));
		assertEquals("5|体育中心|1辆到站", group(stations, 4));

		// the next answer comes after the user's 1 s, not after a fixed 10 s
		Thread.sleep(300);
		// After the 300 ms pause the looper is idled so pending work runs. The test then times how
		// long loopHandler takes to hold message 1: it must be under 5000 ms, out of an 8000 ms
		// cap.
		shadowOf(Looper.getMainLooper()).idle();
		long start = System.currentTimeMillis();
		while (!live.loopHandler.hasMessages(1) && System.currentTimeMillis() - start < 8000)
			Thread.sleep(20);
		assertTrue(System.currentTimeMillis() - start < 5000);

		// The right radio button carries the reverse segment's name, and tapping it reloads the
		// stations in that order, starting at 汽车客运站.
		RadioButton back = live.findViewById(R.id.radio_right);
		assertEquals("汽车客运站→火车站", back.getText().toString());
		back.performClick();
		assertTrue(waitFor(() -> group(stations, 0).equals("1|汽车客运站|1辆到站"), 5000));
		assertEquals("2|体育中心", group(stations, 1));
		assertEquals("4|人民广场|1辆离站", group(stations, 3));

		// tapping a station lists the buses coming to it
		stations.performItemClick(stations.getExpandableListAdapter().getGroupView(3, false, null, stations), 3, 0);
		// Expanding a group fills its children. The first child names where the coming bus is now,
		// the stops it has left, its plate, where it is heading and its distance.
		assertTrue(waitFor(() -> stations.getExpandableListAdapter().getChildrenCount(3) == 3, 5000));
		assertEquals("人民医院(还有1站)|苏B1011|开往汽车客运站 约0.6公里", child(stations, 3, 0));

		// Menu item 4 saves the route. The search tab, opened at the start and still live, then
		// lists it with the direction shown last.
		menu(live, 4); // 收藏
		assertEquals("站点收藏成功！", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		ListView favourites = search.findViewById(R.id.collect_list);
		assertEquals(1, favourites.getAdapter().getCount());
		assertEquals("1路|开往汽车客运站→火车站", row(favourites, 0));
	}
}
