/*
 * Opens the bus "round" tab through the home screen and the tab host, as the app does. The
 * process-wide Navi is set to a fresh Navi of the program's own, and any open POI search is
 * cleared. The test then runs the map's surface callback and expects no renderer, the "No
 * permission" log line under the [MapView] tag, and an uninitialised POI query.
 */
package com.ellaza.navi.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioGroup;

import com.beldetec.AppTestBase;
import com.beldetec.HomeActivity;
import com.beldetec.lib.R;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.poiquery.PoiQuery;
import com.meldatra.zsgj.BusRoundActivity;
import com.meldatra.zsgj.TabHostActivity;
import com.meldatra.zsgj.map.NaviMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NoLicenceTest extends AppTestBase {

	@Test
	public void theMapAndItsSearchRefuseAsTheProgramRuns() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(home.getListView()).performItemClick(0);
		TabHostActivity bus = Robolectric.buildActivity(TabHostActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		// the engine lives as long as the process: the program's own Navi, no search left open
		ReflectionHelpers.setStaticField(NativeEnv.class, "mNavi", new Navi(bus));
		// PoiQuery keeps a process-wide instance, so a search left initialised by an earlier test
		// would make the final check meaningless.
		PoiQuery.cleanup();

		((RadioGroup) bus.findViewById(R.id.main_tab)).check(R.id.radio_button2);
		// Robolectric's TabHost starts no child activity, so the tab's activity is built from its
		// content intent.
		BusRoundActivity round = Robolectric.buildActivity(BusRoundActivity.class,
				shadowOf(shadowOf(bus.getTabHost()).getCurrentTabSpec()).getContentAsIntent()).setup().get();
		NaviMap map = (NaviMap) round.findViewById(R.id.glView_location);
		// Runs the surface-created callback directly with no GL objects; this is where the map
		// would create its renderer.
		map.onSurfaceCreated(null, null);
		assertNull(map.getMapRenderer());
		// ShadowLog keeps the app's log calls by tag, so the refusal can be checked by its exact
		// message.
		assertTrue(ShadowLog.getLogsForTag("[MapView]").stream()
				.anyMatch(log -> log.msg.equals("No permission to use MapRenderer!")));
		assertFalse(PoiQuery.getInstance().isInited());
	}
}
