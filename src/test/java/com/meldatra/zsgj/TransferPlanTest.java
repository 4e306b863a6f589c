package com.meldatra.zsgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beldetec.SysApplication;
import com.beldetec.lib.R;
import com.meldatra.zsgj.api.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransferPlanTest extends BusTestBase {

	/** Types a place into the field and picks the first stop the search suggests. */
	static void pick(BusGuidActivity guid, int field, String name) {
		EditText edit = guid.findViewById(field);
		ListView suggestions = guid.findViewById(R.id.guid_searchList);
		edit.requestFocus();
		edit.setText(name);
		waitFor(() -> suggestions.getAdapter().getCount() > 0, 5000);
		click(suggestions, 0);
	}

	@Test
	public void typedPlacesGivePlansWhoseDetailsSwitchAndAreRemembered() {
		BusGuidActivity guid = tab(BusGuidActivity.class, R.id.radio_button1);
		pick(guid, R.id.origin_search, "火车站");
		pick(guid, R.id.dest_search, "科技园");
		guid.findViewById(R.id.btn_guid_search).performClick();
		assertEquals("火车站 → 科技园", row(guid.findViewById(R.id.history_list), 0));

		GuidList list = next(guid, GuidList.class);
		ListView plans = list.findViewById(R.id.guid_list);
		waitFor(() -> plans.getAdapter().getCount() > 0, 5000);
		assertEquals(2, plans.getAdapter().getCount());
		assertTrue(row(plans, 0), row(plans, 0).matches("方案1:\\|5路.*\\|4站\\|步行 0.0米\\|4.4公里"));
		assertTrue(row(plans, 1), row(plans, 1).matches("方案2:\\|1路.*2路.*\\|6站\\|步行 0.0米\\|4.9公里"));

		click(plans, 1);
		GuidDetail detail = next(list, GuidDetail.class);
		assertEquals("火车站→科技园", ((TextView) detail.findViewById(R.id.head_title)).getText().toString());
		ViewPager pager = detail.findViewById(R.id.viewPager);
		assertEquals(1, pager.getCurrentItem());
		List<View> pages = ReflectionHelpers.getField(detail, "viewlist");
		ListView legs = pages.get(1).findViewById(R.id.detail_listView);
		assertEquals("火车站", row(legs, 0));
		assertEquals("1路|开往  汽车客运站|火车站|3站|人民广场", row(legs, 1));
		assertEquals("2路|开往  科技园|人民广场|3站|科技园", row(legs, 2));
		assertEquals("科技园", row(legs, 3));
		((RadioGroup) detail.findViewById(R.id.radioGroup)).check(0);
		assertEquals(0, pager.getCurrentItem());
		assertEquals("5路|开往  科技园|火车站|4站|科技园", row(pages.get(0).findViewById(R.id.detail_listView), 1));

		menu(detail, 2); // 收藏
		assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
		BusMoreActivity more = tab(BusMoreActivity.class, R.id.radio_button3);
		more.findViewById(R.id.btn_mycollect).performClick();
		BusMyCollect saved = next(more, BusMyCollect.class);
		assertTrue(row(saved.findViewById(R.id.mycollect_guid), 0).contains("火车站→科技园"));
	}

	/** Plans saved from one origin to two destinations are two plans; the same one twice is one. */
	@Test
	public void savedPlansAreToldApartByTheirDestination() throws Exception {
		String station = "120.2731,31.9042";
		for (String[] trip : new String[][] { { "科技园", "120.3129,31.9127", "收藏成功！" },
				{ "市政府", "120.2912,31.9261", "收藏成功！" }, { "市政府", "120.2912,31.9261", "收藏已存在！" } }) {
			SysApplication.getInstance().setParam(ApiClient.getGuidRoutes(station, trip[1], "subway"));
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuidDetail.class)
					.putExtra("origin", "火车站").putExtra("dest", trip[0])
					.putExtra("oPoint", station).putExtra("dPoint", trip[1]);
			menu(open(GuidDetail.class, intent), 2);
			assertEquals(trip[2], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void placesWithNoStopWithinReachHaveNoPlan() {
		open(GuidList.class, new Intent(RuntimeEnvironment.getApplication(), GuidList.class)
				.putExtra("orig", "120.10000,31.80000").putExtra("dest", "120.20000,31.80000").putExtra("title", "甲→乙"));
		waitFor(() -> "暂无换乘方案".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals("暂无换乘方案", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myPositionFillsTheFieldItIsChosenForOnceThereIsAFixAndStopsWithTheScreen() {
		BusGuidActivity guid = tab(BusGuidActivity.class, R.id.radio_button1);
		EditText origin = guid.findViewById(R.id.origin_search), dest = guid.findViewById(R.id.dest_search);
		Runnable myPositionAsDestination = () -> {
			guid.findViewById(R.id.btn_select1).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_poi_location).performClick();
		};
		myPositionAsDestination.run(); // before any fix: nothing to fill
		assertEquals("", dest.getText().toString());
		// a stop chosen before the first fix keeps the origin; my position then fills the destination
		pick(guid, R.id.origin_search, "火车站");
		locate(120.2988, 31.9315);
		myPositionAsDestination.run();
		assertEquals("火车站", origin.getText().toString());
		assertEquals("我的位置", dest.getText().toString());

		closeScreens();
		LocationManager lm = (LocationManager) guid.getSystemService(Context.LOCATION_SERVICE);
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		assertFalse(shadowOf(guid.getApplication()).hasReceiverForIntent(new Intent("com.lingwu.zsgj.guidcollect")));
	}

	@Test
	public void aSavedPlaceFillsTheDestinationAndSlidesAway() {
		BusGuidActivity guid = tab(BusGuidActivity.class, R.id.radio_button1);
		pick(guid, R.id.origin_search, "火车站");
		guid.findViewById(R.id.btn_origin_collect).performClick();
		assertEquals("站点收藏成功", ShadowToast.getTextOfLatestToast());

		GuidStationCollect places = savedPlaces(guid);
		ListView list = places.findViewById(R.id.guid_list);
		assertEquals("火车站|站前广场东侧", row(list, 0));
		click(list, 0);
		assertTrue(waitFor(() -> "火车站".equals(((EditText) guid.findViewById(R.id.dest_search)).getText().toString()), 5000));

		places = savedPlaces(guid);
		list = places.findViewById(R.id.guid_list);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View first = list.getChildAt(0);
		float y = first.getTop() + first.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 30, y, 0));
		View delete = first.findViewById(R.id.item_right);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, ((ListView) savedPlaces(guid).findViewById(R.id.guid_list)).getAdapter().getCount());
	}

	/** The destination's "选点" → "选择收藏": the saved places. */
	GuidStationCollect savedPlaces(BusGuidActivity guid) {
		guid.findViewById(R.id.btn_select1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_collect).performClick();
		return next(guid, GuidStationCollect.class);
	}
}
