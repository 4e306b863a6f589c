package com.meldatra.zsgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beldetec.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StopSearchTest extends BusTestBase {

	@Test
	public void aNameFindsStopsAndAStopListsItsRoutesWithTheNextBus() {
		BusSearchActivity search = searchTab();
		search.<RadioButton>findViewById(R.id.radio_right).performClick();
		search.<TextView>findViewById(R.id.station_search).setText("人民");
		ListView suggestions = search.findViewById(R.id.autoList);
		assertTrue(waitFor(() -> suggestions.getAdapter().getCount() == 2, 5000));
		assertEquals("人民医院", row(suggestions, 0));
		assertEquals("人民广场", row(suggestions, 1));

		withText(search.getWindow().getDecorView(), "查询").performClick();
		StationList found = next(search, StationList.class);
		ListView stops = found.findViewById(R.id.listView_station);
		assertTrue(waitFor(() -> stops.getAdapter().getCount() == 2, 5000));
		assertEquals("人民广场|广场西侧", row(stops, 1));
		click(stops, 1);

		BusStopActivity stop = next(found, BusStopActivity.class);
		ExpandableListView routes = stop.findViewById(R.id.stop_list);
		assertTrue(waitFor(() -> routes.getExpandableListAdapter().getGroupCount() == 2, 5000));
		assertEquals("1路|开往汽车客运站 最近一班还有1站；开往火车站 最近一班还有3站", group(routes, 0));
		assertEquals("2路|开往科技园 最近一班已到站；开往城西新村 最近一班还有2站", group(routes, 1));

		routes.performItemClick(routes.getExpandableListAdapter().getGroupView(1, false, null, routes), 1, 0);
		assertTrue(waitFor(() -> routes.getExpandableListAdapter().getChildrenCount(1) == 3, 5000));
		assertEquals("06:30-20:00 / 06:40-20:10|人民广场|（已到站）|苏B2021|开往科技园 约0.0公里", child(routes, 1, 0));
		assertEquals("科技园|（还有2站）|苏B2022|开往城西新村 约2.1公里", child(routes, 1, 1));
	}
}
