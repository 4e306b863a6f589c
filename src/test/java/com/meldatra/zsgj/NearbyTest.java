package com.meldatra.zsgj;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.widget.ListView;

import com.beldetec.SysApplication;
import com.beldetec.entity.Poi;
import com.beldetec.lib.R;
import com.meldatra.zsgj.api.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * BusRoundActivity asks for nearby points around its map's centre, and its map draws only once the
 * licence-gated engine runs: here the nearby tab opens, and the lists are asked for and shown the
 * way its handler does (ApiClient.getNearByList at the map's starting centre, then SearchPoiList).
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest extends BusTestBase {

	static final Point CENTRE = new Point(12028540, 3192004); // where BusRoundActivity's map starts

	ListView shown(BusRoundActivity round, String function) throws Exception {
		List<Poi> found = ApiClient.getNearByList(function, CENTRE);
		SysApplication.getInstance().setParam(found);
		return open(SearchPoiList.class, new android.content.Intent(round, SearchPoiList.class))
				.findViewById(R.id.poi_list);
	}

	@Test
	public void nearbyStopsBikesAndCardPointsListNearestFirst() throws Exception {
		BusRoundActivity round = tab(BusRoundActivity.class, R.id.radio_button2);

		ListView stops = shown(round, "Query_NearbyStatInfo");
		assertEquals(1 + 5, stops.getAdapter().getCount());
		assertEquals("1|人民广场|地址：广场西侧", row(stops, 1));
		assertEquals("2|市政府|地址：政府南门", row(stops, 2));
		ListView bikes = shown(round, "Query_NearbyHireCycleInfo");
		assertEquals(1 + 3, bikes.getAdapter().getCount());
		assertEquals("1|人民广场自行车站|地址：人民广场南侧", row(bikes, 1));
		ListView cards = shown(round, "Query_NearbyICInfo");
		assertEquals(1 + 2, cards.getAdapter().getCount());
		assertEquals("2|市政府便民服务点|地址：政府南门对面", row(cards, 2));
	}
}
