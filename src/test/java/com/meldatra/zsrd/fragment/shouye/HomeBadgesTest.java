/*
 * Checks the home screen of MainActivity for a deputy account. The first grid cell carries an
 * unread-notice badge that must fall after a notice is read. The news list under the tabs shows
 * six rows per tab and opens the right detail. The badge count is read at run time rather than
 * fixed. The second test switches tabs quickly and checks that a late reply for an earlier tab
 * adds nothing.
 */
package com.meldatra.zsrd.fragment.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.DeputyTestBase;
import com.meldatra.zsrd.activity.MainActivity;
import com.meldatra.zsrd.activity.gzzd.GzzdActivity;
import com.meldatra.zsrd.activity.hytz.HytzActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeBadgesTest extends DeputyTestBase {

	/**
	 * Builds a fresh cell view from the adapter, so each call reflects the adapter's current data
	 * instead of what is on screen.
	 */
	private static View cell(GridView grid, int i) {
		return grid.getAdapter().getView(i, null, grid);
	}

	private static TextView badge(GridView grid) {
		return (TextView) cell(grid, 0).findViewById(R.id.workNums);
	}

	@Test
	public void theNoticeBadgeDropsOnceTheNoticeIsReadAndSeeMoreOpensTheRules() {
		logIn("liuyang", "123456");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		GridView grid = (GridView) main.findViewById(R.id.homeFragment_GV);
		// the seeded unread notice, and one more if staff published one earlier in this run
		assertTrue(waitFor(() -> badge(grid).getVisibility() == View.VISIBLE, 5000));
		// This is the count expected after one notice is read. A badge of 2 gives 1, and a badge
		// of 1 gives 0, which means the badge must be hidden.
		int left = Integer.parseInt(badge(grid).getText().toString()) - 1;

		grid.performItemClick(cell(grid, 0), 0, 0);
		HytzActivity notices = open(HytzActivity.class, started(main));
		ListView lv = (ListView) notices.findViewById(R.id.lv);
		assertTrue(waitFor(() -> lv.getCount() >= 3, 5000));
		int h1 = 0;
		// The notice rows are scanned by title to find the seeded notice, since other notices may
		// come before it.
		while (!((TextView) lv.getAdapter().getView(h1, null, lv).findViewById(R.id.tv_ggtz_title)).getText().toString()
				.equals("关于召开市人大常委会第十三次会议的通知"))
			h1++;
		// Opening the notice is what marks it read. started(notices) takes the detail intent off
		// the queue.
		shadowOf(lv).performItemClick(h1);
		started(notices);

		// back on the home screen (again until the read mark has reached the server)
		assertTrue(waitFor(() -> {
			// pause then resume makes the home screen refresh. Each attempt waits up to 300 ms,
			// within 5 s overall.
			controller.pause().resume();
			return waitFor(() -> left == 0 ? badge(grid).getVisibility() == View.GONE : badge(grid).getText().toString().equals("" + left), 300);
		}, 5000));

		// the first tab's news has come before the tab changes: the two lists add up otherwise
		rows(main, R.id.lv_home, 6);
		main.findViewById(R.id.rb_gzzd).performClick();
		ListView news = rows(main, R.id.lv_home, 6);
		// Row 5 on the rules tab must open GzzdActivity. That holds only if none of the first
		// tab's rows are mixed in.
		shadowOf(news).performItemClick(5);
		assertEquals(GzzdActivity.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void aTabChosenBeforeTheLastTabsNewsHasComeShowsAndOpensOnlyItsOwnRows() {
		logIn("liuyang", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		rows(main, R.id.lv_home, 6);
		main.findViewById(R.id.rb_flfg).performClick();
		main.findViewById(R.id.rb_gzzd).performClick();
		ListView news = rows(main, R.id.lv_home, 6);
		// the laws tab's late reply adds no rows
		assertFalse(waitFor(() -> news.getCount() != 6, 1500));
		shadowOf(news).performItemClick(0);
		// Row 0 opens with a url extra made of the rules detail address and an id query.
		assertTrue(started(main).getStringExtra("url").startsWith(URLs.GZZD_DETAILE + "?id="));
	}
}
