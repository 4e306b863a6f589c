/*
 * Searches the announcement list and opens a result. It then fires a pull-to-refresh and checks
 * that the refreshed list keeps the search's three rows.
 */
package com.meldatra.zsrd.activity.ggjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.DeputyTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GgjyTest extends DeputyTestBase {

	@Test
	public void announcementsAndResolutionsListSearchAndOpen() {
		logIn("wangqiang", "123456");
		GgjyActivity list = open(GgjyActivity.class);
		rows(list, R.id.lv, 4);
		type(list, R.id.ed_head_search, "决议");
		list.findViewById(R.id.iv_head_search).performClick();
		ListView lv = rows(list, R.id.lv, 3);
		shadowOf(lv).performItemClick(2);
		assertEquals(URLs.GGJY_DETAILE + "?id=g3", started(list).getStringExtra("url"));

		// pulled down, the search stays
		SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(list.findViewById(R.id.srl), "mListener");
		int[] answers = new int[1];
		lv.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				answers[0]++;
			}
		});
		refresh.onRefresh();
		// Waiting for exactly one data-set change makes sure the refresh answer has arrived before
		// the rows are counted.
		assertTrue(waitFor(() -> answers[0] == 1, 5000));
		assertEquals(3, lv.getCount());
	}
}
