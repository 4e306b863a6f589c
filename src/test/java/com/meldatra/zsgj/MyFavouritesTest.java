/*
 * Seeds one route and one stop in the database and opens my favourites from the more tab. It
 * checks both rows and the intents their taps start. It then swipes the route row from right to
 * left, which shows a delete button; the tap removes the route from the list. Rows are read from
 * the list's child views after the main looper has idled.
 */
package com.meldatra.zsgj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beldetec.entity.Route;
import com.beldetec.lib.R;
import com.beldetec.util.DatabaseUtil;
import com.meldatra.ggfl.view.SlideDeleteListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFavouritesTest extends BusTestBase {

	@Test
	public void savedRoutesAndStopsAreListedOpenAndSlideToDelete() {
		// saved as the live route's and the stop screen's menus save them
		DatabaseUtil db = new DatabaseUtil(RuntimeEnvironment.getApplication());
		db.open();
		Route route = new Route();
		route.setRouteID(1);
		route.setRouteName("1路");
		route.setSegmentID("101");
		route.setSegmentName("火车站→汽车客运站");
		db.insertRoute(route);
		db.close();
		db.insertStation("1003", "人民广场", "2");

		BusMoreActivity more = tab(BusMoreActivity.class, R.id.radio_button3);
		more.findViewById(R.id.btn_mycollect).performClick();
		BusMyCollect mine = next(more, BusMyCollect.class);
		mine.<RadioButton>findViewById(R.id.radio_middle).performClick();
		SlideDeleteListView list = mine.findViewById(R.id.mycollect_guid);
		shadowOf(Looper.getMainLooper()).idle();
		// Two children: the route row first, then the stop row.
		assertEquals(2, list.getChildCount());
		assertEquals("1路|开往火车站→汽车客运站", texts(list.getChildAt(0)));
		assertEquals("站点\t\t人民广场", texts(list.getChildAt(1)));

		// The stop row starts the stop screen with the saved station id 1003 and route id "2".
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent stop = shadowOf(mine).getNextStartedActivity();
		assertEquals(BusStopActivity.class.getName(), stop.getComponent().getClassName());
		assertEquals("1003", stop.getStringExtra("stationID"));
		assertEquals("2", stop.getStringExtra("routeID"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		RouteRealtime live = next(mine, RouteRealtime.class);
		assertEquals("1路", live.<TextView>findViewById(R.id.head_title).getText().toString());

		View row = list.getChildAt(0);
		// The swipe runs along the route row's vertical middle from x 280 to 40, with events 100
		// ms apart, and must show the row's item_right view.
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 280, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 150, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 40, y, 0));
		View delete = row.findViewById(R.id.item_right);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getChildCount());
		assertEquals("站点\t\t人民广场", texts(list.getChildAt(0)));
		// After the delete the database is opened again, and getAllRoutes("all") must give a
		// single entry.
		db.open();
		assertEquals(1, db.getAllRoutes("all").size());
		db.close();
	}
}
