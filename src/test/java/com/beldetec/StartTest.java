/*
 * Checks that the running Application is the app's SysApplication, for both its own accessor and
 * xUtils. It also follows the route from the home list's first row into the bus tab host, checking
 * which activity each of the four radio buttons puts in the current tab.
 */
package com.beldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.beldetec.lib.R;
import com.meldatra.zsgj.BusGuidActivity;
import com.meldatra.zsgj.BusMoreActivity;
import com.meldatra.zsgj.BusRoundActivity;
import com.meldatra.zsgj.BusSearchActivity;
import com.meldatra.zsgj.TabHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

	@Test
	public void applicationIsTheManifestsAndInitialisesXutils() {
		SysApplication app = (SysApplication) RuntimeEnvironment.getApplication();
		// The instance the app keeps statically must be the very object Robolectric created for
		// this test.
		assertSame(app, SysApplication.getInstance());
		// xUtils keeps the first Application it is given: under Robolectric, an earlier test's.
		assertTrue(x.app() instanceof SysApplication);
	}

	@Test
	public void homeOpensTheBusTabs() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Row 0 starts the bus screen. getNextStartedActivity only returns the intent, so the test
		// builds that activity itself from it.
		shadowOf(home.getListView()).performItemClick(0);
		Intent busIntent = shadowOf(home).getNextStartedActivity();
		assertEquals(TabHostActivity.class.getName(), busIntent.getComponent().getClassName());

		TabHostActivity bus = Robolectric.buildActivity(TabHostActivity.class, busIntent).setup().get();
		ShadowTabHost tabs = shadowOf(bus.getTabHost());
		Class<?>[] screens = { BusSearchActivity.class, BusGuidActivity.class, BusRoundActivity.class,
				BusMoreActivity.class };
		int[] radios = { R.id.radio_button0, R.id.radio_button1, R.id.radio_button2, R.id.radio_button3 };
		RadioGroup mainTab = (RadioGroup) bus.findViewById(R.id.main_tab);
		// Going from the last radio to the first makes each check a change from the one before,
		// including the final return to tab 0.
		for (int i = screens.length - 1; i >= 0; i--) {
			mainTab.check(radios[i]);
			// Reads the activity intent now held by the tab host's current tab.
			Intent content = shadowOf(tabs.getCurrentTabSpec()).getContentAsIntent();
			assertEquals(screens[i].getName(), content.getComponent().getClassName());
		}
	}
}
