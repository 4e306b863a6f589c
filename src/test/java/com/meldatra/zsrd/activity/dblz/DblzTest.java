/*
 * Opens the duty-record list in its own mode (type 1) and in its all mode (type 0) and checks each
 * toolbar title. The own list must have two rows, and tapping row 1 starts a detail page whose url
 * carries record l1.
 */
package com.meldatra.zsrd.activity.dblz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.DeputyTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DblzTest extends DeputyTestBase {

	@Test
	public void ownDutiesListAndOpenAllDutiesIncludeOthers() {
		logIn("wangqiang", "123456");
		DblzActivity mine = open(DblzActivity.class, new Intent().putExtra("type", "1"));
		assertEquals("我的履职", ((Toolbar) mine.findViewById(R.id.toolbar)).getTitle());
		shadowOf(rows(mine, R.id.lv, 2)).performItemClick(1);
		assertEquals(URLs.DBLZ_DETAILE + "?id=l1", started(mine).getStringExtra("url"));

		DblzActivity all = open(DblzActivity.class, new Intent().putExtra("type", "0"));
		ListView lv = (ListView) all.findViewById(R.id.lv);
		// The all list only has to reach at least three rows, more than the two the own list
		// holds.
		assertTrue(waitFor(() -> lv.getCount() >= 3, 5000));
		assertEquals("代表履职", ((Toolbar) all.findViewById(R.id.toolbar)).getTitle());
	}
}
