/*
 * Checks the news screen. The list has seven rows, and the picture pager above it holds three
 * pages with one indicator child per page. The caption follows the current page, and tapping list
 * row 1 opens story n2.
 */
package com.meldatra.zsrd.activity.gzyw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.DeputyTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GzYwListTest extends DeputyTestBase {

	@Test
	public void picturesPageOverTheNewsListAndAStoryOpens() {
		logIn("wangqiang", "123456");
		GzYwListActivity news = open(GzYwListActivity.class);
		ListView lv = rows(news, R.id.lv_gzyw, 7);
		ViewPager pager = (ViewPager) news.findViewById(R.id.vp_gzyw_list);
		// The pager's adapter is set after loading, so the test waits for it before counting
		// pages.
		waitFor(() -> pager.getAdapter() != null, 5000);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, ((LinearLayout) news.findViewById(R.id.ll_gzyw_pic_select)).getChildCount());
		TextView title = (TextView) news.findViewById(R.id.tv_gzyw_title);
		assertEquals("市人大常委会召开第十二次会议", title.getText().toString());
		pager.setCurrentItem(2);
		// Moving to page 2 changes the caption right away, with no wait.
		assertEquals("代表小组开展进社区活动", title.getText().toString());

		shadowOf(lv).performItemClick(1);
		assertEquals(URLs.GZYW_DETAILE + "?id=n2", started(news).getStringExtra("url"));
	}
}
