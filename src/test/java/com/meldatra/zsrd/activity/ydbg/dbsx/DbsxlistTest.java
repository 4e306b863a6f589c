/*
 * Checks zhangwei's document lists: three to-dos with w3 first, and one handled document, w4, that
 * opens its detail screen and drops out of the handled list once deleted there. A second test
 * rebuilds the screen as a rotation does and checks the to-dos load again and still open. list and
 * row are shared with the other document tests.
 */
package com.meldatra.zsrd.activity.ydbg.dbsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.ydbg.OfficeTestBase;
import com.meldatra.zsrd.entity.Rorum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DbsxlistTest extends OfficeTestBase {

	/**
	 * Page 0 is the to-do fragment and page 1 the handled one, as the tests use them; the
	 * fragment's view must already exist.
	 */
	public static ListView list(DbsxlistActivity a, int page) {
		return (ListView) a.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.lv);
	}

	/** The row of the document in the list, -1 while it is not shown. */
	public static int row(ListView list, String workEffortId) {
		// Scans positions in order and returns the first whose Rorum has the id; with w3, w1, w5
		// listed, row(list, "w5") is 2.
		for (int i = 0; i < list.getCount(); i++)
			if (((Rorum) list.getItemAtPosition(i)).getWorkEffortId().equals(workEffortId)) return i;
		return -1;
	}

	@Test
	public void toDosAndHandledAreListedAndAHandledOneIsDeleted() {
		login("zhangwei");
		DbsxlistActivity a = Robolectric.buildActivity(DbsxlistActivity.class).setup().get();
		// the list and the to-do count answer apart
		assertTrue(waitFor(() -> list(a, 0).getCount() == 3
				&& "3".equals(((TextView) a.findViewById(R.id.workNums)).getText().toString()), 5000));
		assertEquals("w3", ((Rorum) list(a, 0).getItemAtPosition(0)).getWorkEffortId());

		// radio_do switches to the handled page, whose list loads on its own, so its count is
		// polled.
		a.findViewById(R.id.radio_do).performClick();
		assertTrue(waitFor(() -> list(a, 1).getCount() == 1, 5000));
		ListView handled = list(a, 1);
		handled.performItemClick(handled.getChildAt(0), 0, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(GwlzHandledDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("w4", open.getStringExtra("workEffortId"));

		// The detail screen is built from the very intent the list started, so it receives w4 as
		// workEffortId.
		GwlzHandledDetailActivity detail = Robolectric.buildActivity(GwlzHandledDetailActivity.class, open).setup().get();
		shadowOf(detail).clickMenuItem(R.id.action_delete);
		assertTrue(waitFor(detail::isFinishing, 5000));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The list screen stays alive and refreshes its handled page after the delete without
		// being rebuilt.
		assertTrue(waitFor(() -> list(a, 1).getCount() == 0, 5000));
	}

	@Test
	public void afterARotationTheToDosAreListedAndOpened() {
		login("zhangwei");
		ActivityController<DbsxlistActivity> c = Robolectric.buildActivity(DbsxlistActivity.class).setup();
		assertTrue(waitFor(() -> list(c.get(), 0).getCount() == 3, 5000));
		// recreate destroys and rebuilds the activity as a rotation does; the new instance must
		// load its to-dos again before a row can be clicked.
		DbsxlistActivity a = c.recreate().get();
		assertTrue(waitFor(() -> list(a, 0).getCount() == 3, 5000));
		list(a, 0).performItemClick(null, 0, 0);
		assertEquals(GwlzDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
