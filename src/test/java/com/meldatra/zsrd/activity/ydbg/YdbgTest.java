/*
 * Checks the mobile office home grid for zhangwei: seven modules, the first showing a count of 3
 * once it loads and the third titled 日程安排. Tapping the third opens the schedule; tapping the
 * second lists workflows, and picking the first starts the new-document screen with its flow id
 * and main-text flag.
 */
package com.meldatra.zsrd.activity.ydbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.ydbg.fqlc.FqlcDetailActivity;
import com.meldatra.zsrd.activity.ydbg.rcap2.RcapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class YdbgTest extends OfficeTestBase {

	@Test
	public void theUsersModulesOpenTheirScreensAndAWorkflowIsChosenToStart() {
		login("zhangwei");
		YdbgActivity a = Robolectric.buildActivity(YdbgActivity.class).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.gv_modules);
		assertEquals(7, grid.getCount());
		// The count is filled in after the grid is shown, so it is polled for up to five seconds.
		assertTrue(waitFor(() -> "3".equals(((TextView) grid.getAdapter().getView(0, null, grid)
				.findViewById(R.id.tv_fmNotice)).getText().toString()), 5000));
		assertEquals("日程安排", ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.tv_fmName)).getText());

		// Position and id are both 2; a null view is passed, as the click is judged only by the
		// screen it starts.
		grid.performItemClick(null, 2, 2);
		assertEquals(RcapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		grid.performItemClick(null, 1, 1);
		// The workflow list comes from the server, so its dialog is waited for.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
		AlertDialog flows = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("请假审批", flows.getListView().getAdapter().getItem(1));
		// Picking row 0 starts the new-document screen for flow f1 with needMainNote set.
		flows.getListView().performItemClick(null, 0, 0);
		Intent start = shadowOf(a).getNextStartedActivity();
		assertEquals(FqlcDetailActivity.class.getName(), start.getComponent().getClassName());
		assertEquals("f1", start.getStringExtra("flowId"));
		assertTrue(start.getBooleanExtra("needMainNote", false));
	}
}
