package com.meldatra.zsgj.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.beldetec.AppTestBase;
import com.beldetec.HomeActivity;
import com.beldetec.SysApplication;
import com.beldetec.entity.Poi;
import com.beldetec.entity.Station;
import com.beldetec.lib.R;
import com.ellaza.map.Annotation;
import com.ellaza.map.MapRenderer;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.navi.app.Navi;
import com.ellaza.poiquery.PoiQuery;
import com.meldatra.zsgj.BusGuidActivity;
import com.meldatra.zsgj.BusRoundActivity;
import com.meldatra.zsgj.BusSearchActivity;
import com.meldatra.zsgj.BusStopActivity;
import com.meldatra.zsgj.GuidList;
import com.meldatra.zsgj.MapGuidActivity;
import com.meldatra.zsgj.RouteRealtime;
import com.meldatra.zsgj.SearchPoiList;
import com.meldatra.zsgj.SearchStationList;
import com.meldatra.zsgj.TabHostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The map jobs, from the bus screens. They begin behind the licence check: NativeEnv gets a Navi
 * that accepts (it exists among the tests alone), and the engine's data folder the stand-in's POI
 * data; from there each job runs through the program's code and the stand-in engine.
 */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest extends AppTestBase {

	/** Passes the licence check; defined here only, never in the program. */
	static class AcceptingNavi extends Navi {
		AcceptingNavi(Context context) {
			super(context);
		}

		@Override
		public boolean check(String serialNumber, String prefix) {
			return true;
		}
	}

	private TabHostActivity bus;
	private Navi refusing;
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void openBusBehindTheCheck() throws IOException {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(home.getListView()).performItemClick(0);
		bus = open(TabHostActivity.class, shadowOf(home).getNextStartedActivity());
		refusing = ReflectionHelpers.getStaticField(NativeEnv.class, "mNavi");
		ReflectionHelpers.setStaticField(NativeEnv.class, "mNavi", new AcceptingNavi(bus));
		// NativeEnv keeps the root of its first init for the whole process, as the engine does
		File cn = new File(NativeEnv.getRootDirectory(), "cn");
		cn.mkdirs();
		Files.copy(new File("stubs/navicore/pois.txt").toPath(), new File(cn, "pois.txt").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
	}

	/** Screens are closed: polling stops, the nearby tab closes the search; the check refuses again. */
	@After
	public void closeScreens() {
		for (int i = opened.size() - 1; i >= 0; i--)
			opened.get(i).destroy();
		ReflectionHelpers.setStaticField(NativeEnv.class, "mNavi", refusing);
	}

	@Test
	public void mapViewShowsTheCityZoomsWithinRangeAndFollowsTheFinger() {
		BusRoundActivity round = tab(R.id.radio_button2, BusRoundActivity.class);
		NaviMap map = (NaviMap) round.findViewById(R.id.glView_location);
		assertNull(map.getMapRenderer());
		showMap(map);
		MapRenderer renderer = map.getMapRenderer();
		assertEquals(new Point(12028540, 3192004), renderer.getWorldCenter());

		View in = round.findViewById(R.id.btn_zoom_in), out = round.findViewById(R.id.btn_zoom_out);
		out.performClick();
		out.performClick();
		assertEquals(renderer.getZoomLevelRange().getX(), renderer.getZoomLevel(), 0f);
		assertFalse(out.isEnabled());
		in.performClick();
		settle();
		assertTrue(out.isEnabled() && in.isEnabled());

		// a finger dragged 60 px to the right carries the map with it: the centre moves west
		Point before = renderer.getWorldCenter();
		int span = renderer.screen2World(new PointF(160, 100)).x - renderer.screen2World(new PointF(100, 100)).x;
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 130, 100, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 160, 100, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 160, 100, 0));
		assertTrue(span > 0);
		assertEquals(new Point(before.x - span, before.y), renderer.getWorldCenter());
	}

	@Test
	public void nearbySearchFromMyPositionMarksItsResultsWhoseCalloutsLeadOn() {
		BusRoundActivity round = tab(R.id.radio_button2, BusRoundActivity.class);
		NaviMap map = (NaviMap) round.findViewById(R.id.glView_location);
		showMap(map);
		MapRenderer renderer = map.getMapRenderer();
		locateAndSettle(120.286, 31.92);
		assertEquals(new Point((int) (120.286 * 100000), (int) (31.92 * 100000)), renderer.getWorldCenter());

		// my position's marker, then its callout's search button: the nearby popup
		float cx = map.getWidth() / 2f, cy = map.getHeight() / 2f;
		tap(map, cx, cy);
		tap(map, cx - 60, cy - 40);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());

		// banks within the 500 m chip: listed, and marked on the map, which shows the last one
		((Spinner) popup.getContentView().findViewById(R.id.dist_spinner)).setSelection(2);
		((EditText) popup.getContentView().findViewById(R.id.map_search)).setText("银行");
		popup.getContentView().findViewById(R.id.btn_search).performClick();
		waitFor(() -> shadowOf(round).peekNextStartedActivity() != null, 5000);
		SearchPoiList list = next(round, SearchPoiList.class);
		assertEquals(Arrays.asList("工商银行人民广场支行", "建设银行中山路支行"), names(list.findViewById(R.id.poi_list)));
		assertEquals(new Point(12028900, 3191800), renderer.getWorldCenter());

		// its marker, then the callout's right button: the transfer from here to there
		tap(map, cx, cy - 10);
		tap(map, cx + 60, cy - 50);
		Intent transfer = shadowOf(round).getNextStartedActivity();
		assertEquals(GuidList.class.getName(), transfer.getComponent().getClassName());
		assertEquals(120.286 + "," + 31.92, transfer.getStringExtra("orig"));
		assertEquals("120.289,31.918", transfer.getStringExtra("dest"));
		assertEquals("当前位置→建设银行中山路支行", transfer.getStringExtra("title"));

		// the callout's left button: the popup again; bus stops from the server, nearest first
		tap(map, cx - 60, cy - 50);
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.gridView);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		waitFor(() -> shadowOf(round).peekNextStartedActivity() != null, 5000);
		assertEquals(SearchPoiList.class.getName(), shadowOf(round).getNextStartedActivity().getComponent().getClassName());
		@SuppressWarnings("unchecked")
		List<Poi> stops = (List<Poi>) SysApplication.getInstance().getParam();
		assertEquals("人民广场", stops.get(0).getName());
	}

	@Test
	public void poiSearchListsPageByPageAndThePickIsShownOnTheMap() {
		BusRoundActivity round = tab(R.id.radio_button2, BusRoundActivity.class);
		NaviMap map = (NaviMap) round.findViewById(R.id.glView_location);
		showMap(map);
		((EditText) round.findViewById(R.id.keyword)).setText("美食");
		round.findViewById(R.id.btn_search).performClick();
		Intent search = shadowOf(round).getNextStartedActivity();
		SearchPoiList list = open(SearchPoiList.class, search);
		ListView rows = (ListView) list.findViewById(R.id.poi_list);
		waitFor(() -> names(rows).size() == 10, 3000);
		List<String> first = Arrays.asList("阿福小笼", "老街馄饨店", "清风面馆", "河鲜饭庄", "桂花糕点铺", "甜品屋", "南门烧烤",
				"粥鼎小馆", "太湖鱼馆", "米线小馆");
		assertEquals(first, names(rows));

		// scrolled to the footer: the next page, appended once
		rows.setSelection(rows.getCount() - 1);
		settle();
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(rows, "mOnScrollListener");
		scroll.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> names(rows).size() > 10, 3000);
		List<String> all = new ArrayList<String>(first);
		all.addAll(Arrays.asList("东门火锅", "湖畔酒家"));
		assertEquals(all, names(rows));

		// the eleventh row picked: the map shows that place
		rows.performItemClick(rows.getAdapter().getView(11, null, rows), 11, 0);
		shadowOf(round).receiveResult(search, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals(new Point(12030700, 3193100), map.getMapRenderer().getWorldCenter());
	}

	@Test
	public void placeSearchForTransferPlanningLooksAroundTheMapCentre() {
		BusRoundActivity round = tab(R.id.radio_button2, BusRoundActivity.class);
		showMap((NaviMap) round.findViewById(R.id.glView_location));
		round.findViewById(R.id.btn_guid).performClick();
		MapGuidActivity guid = next(round, MapGuidActivity.class);
		EditText origin = (EditText) guid.findViewById(R.id.origin_search);
		origin.setText("公园");
		((EditText) guid.findViewById(R.id.dest_search)).setText("火车站");
		guid.findViewById(R.id.btn_guid_search).performClick();
		SearchStationList places = next(guid, SearchStationList.class);
		ListView rows = (ListView) places.findViewById(R.id.station_list);
		waitFor(() -> names(rows).size() > 0, 5000); // the stops the server knows by that name

		// the map tab: places of that name within the search range of the map centre, nearest first
		((RadioGroup) places.findViewById(R.id.tab_group)).check(R.id.radio_right);
		waitFor(() -> names(rows).size() == 2, 3000);
		assertEquals(Arrays.asList("人民公园", "城东公园"), names(rows));
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
		settle();
		assertEquals("城东公园", origin.getText().toString());
		assertEquals("120.3011,31.9185", ((Station) origin.getTag()).getOriginPoint());
	}

	@Test
	public void aPointChosenOnTheMapIsNamedAndFillsTheDestination() {
		tab(R.id.radio_button2, BusRoundActivity.class); // the nearby tab, searching
		BusGuidActivity guid = tab(R.id.radio_button1, BusGuidActivity.class);
		guid.findViewById(R.id.btn_select1).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_map).performClick();
		Intent intent = shadowOf(guid).getNextStartedActivity();
		ActivityController<MapChoosePoi> choose = Robolectric.buildActivity(MapChoosePoi.class, intent).setup();
		NaviMap map = (NaviMap) choose.get().findViewById(R.id.select_poi_mapView);
		showMap(map);
		for (int i = 0; i < 9; i++)
			choose.get().findViewById(R.id.btn_zoom_in_poi).performClick();

		// a long press names the point after the nearest place; its callout confirms it
		float x = map.getWidth() / 2f + 102, y = map.getHeight() / 2f - 59;
		Point pressed = map.getMapRenderer().screen2World(new PointF(x, y));
		longPress(map, x, y);
		assertEquals(pressed, map.getMapRenderer().getWorldCenter());
		tap(map, map.getWidth() / 2f, map.getHeight() / 2f - 20);
		assertTrue(choose.get().isFinishing());
		choose.destroy();

		EditText dest = (EditText) guid.findViewById(R.id.dest_search);
		assertEquals("百货商场附近", dest.getText().toString());
		assertEquals(pressed.x / 100000.0 + "," + pressed.y / 100000.0, ((Station) dest.getTag()).getOriginPoint());
		// leaving the map screen leaves the other screens' search running
		assertTrue(PoiQuery.getInstance().isInited());
	}

	@Test
	public void transferFromTheMapGoesFromMyPositionToAStopFound() {
		BusRoundActivity round = tab(R.id.radio_button2, BusRoundActivity.class);
		showMap((NaviMap) round.findViewById(R.id.glView_location));
		round.findViewById(R.id.btn_guid).performClick();
		MapGuidActivity guid = next(round, MapGuidActivity.class);
		locateAndSettle(120.2988, 31.9315);
		EditText origin = (EditText) guid.findViewById(R.id.origin_search);
		assertEquals("我的位置", origin.getText().toString());

		((EditText) guid.findViewById(R.id.dest_search)).setText("人民广场");
		guid.findViewById(R.id.btn_guid_search).performClick();
		SearchStationList stops = next(guid, SearchStationList.class);
		ListView rows = (ListView) stops.findViewById(R.id.station_list);
		waitFor(() -> names(rows).contains("人民广场"), 5000);
		int at = names(rows).indexOf("人民广场");
		rows.performItemClick(rows.getAdapter().getView(at, null, rows), at, 0);
		settle();
		assertEquals("1003", ((Station) guid.findViewById(R.id.dest_search).getTag()).getStationID());

		guid.findViewById(R.id.btn_guid_search).performClick();
		GuidList plans = next(guid, GuidList.class);
		assertEquals(120.2988 + "," + 31.9315, plans.getIntent().getStringExtra("orig"));
		assertEquals("120.2854,31.92004", plans.getIntent().getStringExtra("dest"));
		assertEquals("我的位置→人民广场", plans.getIntent().getStringExtra("title"));
		ListView list = (ListView) plans.findViewById(R.id.guid_list);
		assertTrue(waitFor(() -> list.getAdapter().getCount() > 0, 5000));

		// a scanned code that names no stop: the lookup fails and its progress dialog closes
		guid.findViewById(R.id.btn_select).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_poi_core).performClick();
		Intent scan = shadowOf(guid).getNextStartedActivityForResult().intent;
		shadowOf(guid).receiveResult(scan, 1, new Intent().putExtra("stationID", "9999"));
		Dialog lookup = ShadowDialog.getLatestDialog();
		assertTrue(waitFor(() -> !lookup.isShowing(), 5000));
	}

	@Test
	public void routeMapDrawsTheLineItsStopsAndItsBuses() {
		BusSearchActivity search = tab(R.id.radio_button0, BusSearchActivity.class);
		EditText field = (EditText) search.findViewById(R.id.edit_search);
		ListView routes = (ListView) search.findViewById(R.id.autoList);
		waitFor(() -> {
			field.setText("1");
			return routes.getAdapter().getCount() == 1;
		}, 5000);
		routes.performItemClick(routes.getAdapter().getView(0, null, routes), 0, 0);
		RouteRealtime live = next(search, RouteRealtime.class);
		ExpandableListView stops = (ExpandableListView) live.findViewById(R.id.route_list);
		waitFor(() -> stops.getExpandableListAdapter().getGroupCount() == 6, 5000);
		live.findViewById(R.id.menu_popwindow).performClick();
		GridView menu = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.menu_popup_grid);
		menu.performItemClick(null, 0, 0);
		MapRouteLine routeMap = next(live, MapRouteLine.class);
		NaviMap map = (NaviMap) routeMap.findViewById(R.id.select_poi_mapView);
		showMap(map);
		longPress(map, 10, 10); // a long press is the map's tap, no route data
		assertEquals("1路", ((TextView) routeMap.findViewById(R.id.head_title)).getText().toString());

		// the line runs through the stops; the map is centred on its middle point, 市政府
		Point middle = new Point((int) (120.29120 * 100000), (int) (31.92610 * 100000));
		assertTrue(waitFor(() -> middle.equals(map.getMapRenderer().getWorldCenter()), 5000));
		List<Annotation> buses = ReflectionHelpers.getField(routeMap, "busAnns");
		assertTrue(waitFor(() -> buses.size() == 2, 5000));
		assertEquals("人民广场", buses.get(0).getTitle());
		assertEquals("苏B1011:1路", buses.get(0).getSubtitle());
		assertEquals(new Point((int) (120.2825 * 100000), (int) (31.91517 * 100000)), buses.get(0).getPosition());
		assertEquals("汽车客运站", buses.get(1).getTitle());

		// zoomed in, the stop at the centre; its callout's right button opens the stop
		for (int i = 0; i < 8; i++)
			routeMap.findViewById(R.id.btn_zoom_in_poi).performClick();
		float cx = map.getWidth() / 2f, cy = map.getHeight() / 2f;
		tap(map, cx, cy);
		tap(map, cx + 60, cy - 40);
		Intent stop = shadowOf(routeMap).getNextStartedActivity();
		assertEquals(BusStopActivity.class.getName(), stop.getComponent().getClassName());
		assertEquals("1004", stop.getStringExtra("stationID"));
		assertEquals("市政府", stop.getStringExtra("stationName"));
	}

	// ---- helpers: screens opened as the user reaches them ----

	private <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		opened.add(c);
		return c.get();
	}

	/** The tab's activity, started as the tab host would. */
	private <T extends Activity> T tab(int radioButton, Class<T> cls) {
		((RadioGroup) bus.findViewById(R.id.main_tab)).check(radioButton);
		return open(cls, shadowOf(shadowOf(bus.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
	}

	/** The screen that activity asked for last, opened. */
	private <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return open(cls, intent);
	}

	/** The GL thread's callbacks as the host drives them: surface created and sized, a frame. */
	private static void showMap(NaviMap map) {
		map.onSurfaceCreated(null, null);
		map.onSurfaceChanged(null, map.getWidth(), map.getHeight());
		map.onDrawFrame(null);
		settle();
	}

	/** Lets a second pass: the engine's 20 ms loop delivers its callbacks, layouts are done. */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> false, 100);
	}

	/** A finger's tap; the next one comes a second later, so no two make a double tap. */
	private static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	private static void longPress(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		settle();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	/** A network location fix, and the screens settled after it. */
	private static void locateAndSettle(double longitude, double latitude) {
		AppTestBase.locate(longitude, latitude);
		settle();
	}

	/** The place names a list shows (rows without one, such as headers, left out). */
	private static List<String> names(View list) {
		ListView view = (ListView) list;
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			View row = view.getAdapter().getView(i, null, view);
			TextView name = row == null ? null : (TextView) row.findViewById(R.id.poi_name);
			if (name != null)
				names.add(name.getText().toString());
		}
		return names;
	}
}
