/*
 * Logs in as wangqiang, opens the points screen and checks that its list, once it holds three
 * rows, puts the newest entry first with its text and score, then that the toolbar menu item
 * starts the rules screen.
 */
package com.meldatra.zsrd.activity.wdjf;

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
public class WdjfTest extends DeputyTestBase {

	@Test
	public void ownPointsNewestFirstAndTheMenuOpensTheRules() {
		logIn("wangqiang", "123456");
		WdjfActivity points = open(WdjfActivity.class);
		ListView lv = rows(points, R.id.lv, 3);
		// Row 0 is built straight from the adapter, so the check does not depend on the list being
		// laid out.
		View newest = lv.getAdapter().getView(0, null, lv);
		assertEquals("论坛发帖", ((TextView) newest.findViewById(R.id.tv_wdjf_content)).getText().toString());
		assertEquals("2", ((TextView) newest.findViewById(R.id.tv_wdjf_score)).getText().toString());
		tapMenu(points, R.id.toolbar, R.id.action_wdjf);
		assertEquals(JfgzActivity.class.getName(), started(points).getComponent().getClassName());
	}
}
