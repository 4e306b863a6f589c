/*
 * Checks the user's own posts. The single row shows the post's title and a comment count of 2.
 * Tapping it starts the forum detail page, whose url carries the post id p1, forum type t1 and
 * user u3.
 */
package com.meldatra.zsrd.activity.wdfb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.DeputyTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WdfbTest extends DeputyTestBase {

	@Test
	public void ownPostsListWithTheirCountsAndOpen() {
		logIn("wangqiang", "123456");
		WdfbActivity posts = open(WdfbActivity.class);
		ListView lv = rows(posts, R.id.lv_wdfb, 1);
		android.view.View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("关于加快老旧小区改造的几点想法", ((TextView) row.findViewById(R.id.tv_wdfb_item_title)).getText().toString());
		assertEquals("2", ((TextView) row.findViewById(R.id.tv_wdfb_pl_num)).getText().toString());
		shadowOf(lv).performItemClick(0);
		assertEquals(URLs.LUNTAN_DETAILE + "?bbsId=p1&bbsTypeId=t1&userId=u3", started(posts).getStringExtra("url"));
	}
}
