/*
 * Walks the rules screen, where one list shows the categories and then the rules of a category.
 * Tapping category row 3 swaps in three rules, row 1 opens rule z3, and the home button brings
 * back the five categories. The second test taps the category twice before its rules arrive and
 * still expects exactly three rows.
 */
package com.meldatra.zsrd.activity.gzzd;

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
public class GzzdTest extends DeputyTestBase {

	@Test
	public void aCategoryListsItsRulesWhichOpenAndHomeGoesBack() {
		logIn("wangqiang", "123456");
		GzzdActivity rules = open(GzzdActivity.class);
		ListView lv = rows(rules, R.id.lv_gzzd, 5);
		assertEquals("代表工作制度", ((TextView) lv.getAdapter().getView(3, null, lv).findViewById(R.id.tv_gzzd_item)).getText().toString());
		shadowOf(lv).performItemClick(3);
		rows(rules, R.id.lv_gzzd, 3);
		shadowOf(lv).performItemClick(1);
		assertEquals(URLs.GZZD_DETAILE + "?id=z3", started(rules).getStringExtra("url"));

		shadowOf(rules).clickMenuItem(android.R.id.home);
		rows(rules, R.id.lv_gzzd, 5);
	}

	@Test
	public void aCategoryTappedAgainBeforeItsRulesArriveStillListsThem() {
		logIn("wangqiang", "123456");
		GzzdActivity rules = open(GzzdActivity.class);
		ListView lv = rows(rules, R.id.lv_gzzd, 5);
		shadowOf(lv).performItemClick(3);
		shadowOf(lv).performItemClick(3);
		rows(rules, R.id.lv_gzzd, 3);
	}
}
