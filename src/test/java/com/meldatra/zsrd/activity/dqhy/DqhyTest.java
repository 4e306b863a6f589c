/*
 * Tests the meeting list on a phone and on a pad. On the phone list, the resource that each row's
 * icon background came from shows whether it is read. Opening a meeting starts a web page and
 * marks it read on the server, and the open list must keep its row count. A staff user then adds a
 * meeting once the time check passes. The pad test reaches the list from the home grid under a
 * wide screen and finds a meeting by id, because its row position can vary.
 */
package com.meldatra.zsrd.activity.dqhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.DeputyTestBase;
import com.meldatra.zsrd.activity.MainActivity;
import com.meldatra.zsrd.activity.Webview2Activity;
import com.meldatra.zsrd.activity.Webview3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DqhyTest extends DeputyTestBase {

	/**
	 * Read state is judged by the mipmap the row icon's background was created from, weiqianshou1
	 * or yiqianshou1.
	 */
	private static int readIcon(ListView lv, int position) {
		return shadowOf(lv.getAdapter().getView(position, null, lv).findViewById(R.id.iv_dqhy).getBackground())
				.getCreatedFromResId();
	}

	/** The row of the meeting, -1 while it is not listed. */
	private static int row(ListView lv, String id) {
		// Scans every row comparing entity ids; returning -1 lets the caller poll until the
		// meeting shows up.
		for (int i = 0; i < lv.getCount(); i++)
			if (((DqhyEntity) lv.getItemAtPosition(i)).getId().equals(id)) return i;
		return -1;
	}

	@Test
	public void openingAMeetingMarksItReadAndKeepsTheListThenStaffAddOne() {
		logIn("zhangwei", "123456");
		DqhyActivity meetings = open(DqhyActivity.class);
		ListView lv = rows(meetings, R.id.lv_dqhy, 2);
		assertEquals(R.mipmap.weiqianshou1, readIcon(lv, 0));
		assertEquals(R.mipmap.yiqianshou1, readIcon(lv, 1));

		shadowOf(lv).performItemClick(0);
		Intent detail = started(meetings);
		assertEquals(Webview2Activity.class.getName(), detail.getComponent().getClassName());
		assertEquals(URLs.DQHY_DETAIL + "?id=m1&userId=u1", detail.getStringExtra("url"));
		// the read mark reaches the server on its own: a screen opened later shows it
		assertTrue(waitFor(() -> readIcon(rows(open(DqhyActivity.class), R.id.lv_dqhy, 2), 0) == R.mipmap.yiqianshou1, 5000));
		// the mark-read reply is not taken for the list
		waitFor(() -> false, 300);
		assertEquals(2, lv.getCount());

		tapMenu(meetings, R.id.toolbar, R.id.action_new);
		Dqhy_addActivity add = open(Dqhy_addActivity.class, started(meetings));
		type(add, R.id.et_title, "财政经济工作座谈会");
		add.findViewById(R.id.btn_sub).performClick();
		// With a title but no time, the form refuses and asks for the meeting time.
		assertTrue(toasted("请输入会议时间"));
		type(add, R.id.et_date, "2024-06-03 09:00");
		type(add, R.id.et_place, "第一会议室");
		type(add, R.id.et_content, "听取财政预算执行情况。");
		add.findViewById(R.id.btn_sub).performClick();
		assertTrue(waitFor(add::isFinishing, 5000));
		// The added meeting makes three rows and is listed first.
		ListView after = rows(open(DqhyActivity.class), R.id.lv_dqhy, 3);
		assertEquals("财政经济工作座谈会", ((TextView) after.getAdapter().getView(0, null, after)
				.findViewById(R.id.tv_item_dbjy_title)).getText().toString());
	}

	@Test
	@Config(qualifiers = "w1200dp-h1920dp-mdpi")
	public void aPadOfTwelveHundredByNineteenTwentyOpensThePadList() {
		logIn("wangqiang", "123456");
		MainActivity main = open(MainActivity.class);
		GridView grid = (GridView) main.findViewById(R.id.homeFragment_GV);
		// performItemClick needs a view, a position and an id, so a fresh view for position 1 is
		// built from the grid's adapter.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		Dqhy_padActivity pad = open(Dqhy_padActivity.class, started(main));
		ListView lv = (ListView) pad.findViewById(R.id.lv_dqhy);
		assertTrue(waitFor(() -> row(lv, "m2") >= 0, 5000)); // where a meeting added earlier puts it
		shadowOf(lv).performItemClick(row(lv, "m2"));
		Intent detail = started(pad);
		assertEquals(Webview3Activity.class.getName(), detail.getComponent().getClassName());
		// The pad detail url carries meeting m2 and user u3 for this login.
		assertEquals(URLs.DQHY_DETAIL + "?id=m2&userId=u3", detail.getStringExtra("url"));
	}
}
