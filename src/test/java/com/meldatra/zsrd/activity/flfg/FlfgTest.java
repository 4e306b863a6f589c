/*
 * Searches the law list by keyword and opens the result. It then clears the search with the delete
 * icon and expects the full seven rows again.
 */
package com.meldatra.zsrd.activity.flfg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.URLs;
import com.meldatra.zsrd.activity.DeputyTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlfgTest extends DeputyTestBase {

	@Test
	public void aKeywordNarrowsTheLawsAndALawOpens() {
		logIn("wangqiang", "123456");
		FlfgActivity laws = open(FlfgActivity.class);
		// the search box is the list's first row
		rows(laws, R.id.lv, 7);
		type(laws, R.id.ed_head_search, "监督");
		laws.findViewById(R.id.iv_head_search).performClick();
		// Two rows remain, the search row and the one match, so the match is clicked at position
		// 1.
		ListView lv = rows(laws, R.id.lv, 2);
		shadowOf(lv).performItemClick(1);
		assertEquals(URLs.FLFG_DETAILE + "?id=f4", started(laws).getStringExtra("url"));

		laws.findViewById(R.id.iv_del).performClick();
		rows(laws, R.id.lv, 7);
	}
}
