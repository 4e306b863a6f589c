package com.meldatra.zsgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.beldetec.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimetableTest extends BusTestBase {

	@Test
	public void theLiveRoutesMenuOpensItsDeparturesBothWays() {
		RouteRealtime live = openRoute(searchTab(), "1");
		menu(live, 2); // 时刻表
		BusTimeActivity table = next(live, BusTimeActivity.class);
		GridView times = table.findViewById(R.id.gridview);
		assertTrue(waitFor(() -> times.getAdapter().getCount() > 0, 5000));
		assertEquals("1路", table.<TextView>findViewById(R.id.head_time_num).getText().toString());
		assertEquals("1路 火车站→汽车客运站 票价1元", table.<TextView>findViewById(R.id.head_time_title).getText().toString());
		assertEquals("火车站→汽车客运站 06:00-21:30 每30分钟一班", table.<TextView>findViewById(R.id.bus_up_des).getText().toString());
		assertEquals("汽车客运站→火车站 06:10-21:40 每30分钟一班", table.<TextView>findViewById(R.id.bus_dowm_des).getText().toString());
		assertEquals(64, times.getAdapter().getCount());
		assertEquals("1|06:00", row(times, 0));
		assertEquals("1|06:10", row(times, 1));
		assertEquals("2|06:30", row(times, 2));
		assertEquals("32|21:40", row(times, 63));
	}

	/** Route 5 runs back every 90 minutes, out every 60: the way back's column ends early. */
	@Test
	public void aDirectionWithFewerDeparturesEndsItsColumnEarly() {
		RouteRealtime live = openRoute(searchTab(), "5");
		menu(live, 2); // 时刻表
		BusTimeActivity table = next(live, BusTimeActivity.class);
		GridView times = table.findViewById(R.id.gridview);
		assertTrue(waitFor(() -> times.getAdapter().getCount() > 0, 5000));
		assertEquals("科技园→火车站 07:10-19:10 每90分钟一班", table.<TextView>findViewById(R.id.bus_dowm_des).getText().toString());
		assertEquals(26, times.getAdapter().getCount());
		assertEquals("9|19:10", row(times, 17));
		assertEquals("10|16:00", row(times, 18));
		assertEquals("13|19:00", row(times, 24));
	}
}
