/*
 * Checks the ranking screen for wangqiang: its six rows are ordered by points, most first, and the
 * rank, name and points of the first two rows are read from views the adapter builds.
 */
package com.meldatra.zsrd.activity.wdpm;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.DeputyTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WdpmTest extends DeputyTestBase {

	/**
	 * Reads the text of the TextView with the given id inside a row; a missing id gives a
	 * NullPointerException.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void everyoneRankedByPointsMostFirst() {
		logIn("wangqiang", "123456");
		ListView lv = rows(open(WdpmActivity.class), R.id.lv, 6);
		View first = lv.getAdapter().getView(0, null, lv), second = lv.getAdapter().getView(1, null, lv);
		// The top row's rank is 1, so ranks start at one rather than zero.
		assertEquals("1", text(first, R.id.tv_mc));
		assertEquals("陈静", text(first, R.id.tv_name));
		assertEquals("20", text(first, R.id.tv_jf));
		assertEquals("王强", text(second, R.id.tv_name));
		assertEquals("17", text(second, R.id.tv_jf));
	}
}
