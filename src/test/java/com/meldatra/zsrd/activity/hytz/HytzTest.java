/*
 * Follows notices as a deputy and then as staff. The deputy's list marks unread rows with a
 * visible icon. Tapping a row starts a web page with its url and hides the mark at once, and a
 * list opened later shows the same state from the server. The deputy has no add menu item. Staff
 * can publish once the empty title has been refused, and the new notice heads a list of four.
 */
package com.meldatra.zsrd.activity.hytz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.DeputyTestBase;
import com.meldatra.zsrd.activity.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HytzTest extends DeputyTestBase {

	/**
	 * Builds the row view at that position and returns the visibility of its unread icon, VISIBLE
	 * or INVISIBLE.
	 */
	private static int unreadMark(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv).findViewById(R.id.iv_ggtz_unread).getVisibility();
	}

	@Test
	public void aDeputyOpensAnUnreadNoticeWhichThenStaysReadAndOnlyStaffPublishOne() {
		logIn("wangqiang", "123456");
		// Two data-set changes are awaited before the rows are read; the list then holds three
		// notices.
		HytzActivity notices = openAnswered(HytzActivity.class, new Intent(), R.id.lv, 2);
		ListView lv = rows(notices, R.id.lv, 3);
		assertEquals(View.VISIBLE, unreadMark(lv, 0));
		assertEquals(View.INVISIBLE, unreadMark(lv, 2));

		shadowOf(lv).performItemClick(0);
		Intent detail = started(notices);
		assertEquals(URLs.ANNOUNCE_DETAIL_WEB + "?id=h1&userid=u3", detail.getStringExtra("url"));
		// The mark is already hidden right after the tap, before the detail page is built.
		assertEquals(View.INVISIBLE, unreadMark(lv, 0));
		WebviewActivity page = open(WebviewActivity.class, detail);
		// The web view loads exactly the url the list passed in the intent.
		assertEquals(detail.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

		// the read mark reaches the server on its own: a screen opened later shows it
		assertTrue(waitFor(() -> {
			// Each poll builds a new screen, so the check passes only once the server reports row
			// 0 read and row 1 still unread.
			ListView again = rows(open(HytzActivity.class), R.id.lv, 3);
			return unreadMark(again, 0) == View.INVISIBLE && unreadMark(again, 1) == View.VISIBLE;
		}, 5000));

		// deputies may not publish a notice, staff may
		assertNull(menuItem(notices, R.id.toolbar, R.id.action_add));
		logIn("zhangwei", "123456");
		HytzActivity staff = open(HytzActivity.class);
		rows(staff, R.id.lv, 3);
		tapMenu(staff, R.id.toolbar, R.id.action_add);
		Hytz_addActivity add = open(Hytz_addActivity.class, started(staff));
		// With nothing typed, send is refused with the enter-a-title toast.
		add.findViewById(R.id.btn_sub).performClick();
		assertTrue(toasted("请输入标题"));
		type(add, R.id.et_title, "关于召开代表座谈会的通知");
		type(add, R.id.et_content, "定于下周三召开代表座谈会。");
		add.findViewById(R.id.btn_sub).performClick();
		assertTrue(waitFor(add::isFinishing, 5000));

		ListView after = rows(open(HytzActivity.class), R.id.lv, 4);
		assertEquals("关于召开代表座谈会的通知",
				((TextView) after.getAdapter().getView(0, null, after).findViewById(R.id.tv_ggtz_title)).getText().toString());
	}
}
