/*
 * Covers the Wlkd message lists: an inbox page and a sent page, held as fragments of one activity.
 * The first test reads a message, then uses edit mode to mark and delete selected rows through a
 * confirm dialog, and finally switches to the sent page. The second test rebuilds the activity and
 * checks that the inbox still lists, opens and enters edit mode. Row state comes from the server,
 * so changes are observed by polling or by reloading.
 */
package com.meldatra.zsrd.activity.ydbg.wlkd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.ydbg.OfficeTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WlkdTest extends OfficeTestBase {

	/**
	 * Finds the list view in the fragment at index page. The tests use 0 for the inbox and 1 for
	 * the sent page.
	 */
	private static ListView list(WlkdlistActivity a, int page) {
		return (ListView) a.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.lv);
	}

	private static Wlkd row(ListView lv, int i) {
		return (Wlkd) lv.getItemAtPosition(i);
	}

	@Test
	public void messagesAreReadMarkedReadAndDeleted() {
		login("lina");
		WlkdlistActivity a = Robolectric.buildActivity(WlkdlistActivity.class).setup().get();
		// lina starts with three messages, and the first is still 未阅.
		assertTrue(waitFor(() -> list(a, 0).getCount() == 3, 5000));
		ListView inbox = list(a, 0);
		assertEquals("未阅", row(inbox, 0).getStatus());

		// opening a message reads it
		inbox.performItemClick(null, 0, 0);
		// Clicking a row starts the detail screen. Built from that intent, the screen shows the
		// sender and the message text.
		Intent open = shadowOf(a).getNextStartedActivity();
		WlkdDetailActivity detail = Robolectric.buildActivity(WlkdDetailActivity.class, open).setup().get();
		assertEquals("发送人：张伟", ((TextView) detail.findViewById(R.id.tv_wlkd_people)).getText().toString());
		assertEquals("明天上午开会。", ((TextView) detail.findViewById(R.id.tv_wlkd_comment)).getText().toString());

		// edit mode: mark one read, then delete another
		a.findViewById(R.id.tv_edit).performClick();
		// In edit mode a click selects a row. Unlike the opening click, it passes a row view built
		// by the adapter.
		inbox.performItemClick(inbox.getAdapter().getView(1, null, inbox), 1, 1);
		a.findViewById(R.id.readed).performClick();
		// Marking read leaves edit mode, so the label returns to 编辑 and edit has to be clicked
		// again before the next selection.
		assertEquals("编辑", ((TextView) a.findViewById(R.id.tv_edit)).getText().toString());
		a.findViewById(R.id.tv_edit).performClick();
		inbox.performItemClick(inbox.getAdapter().getView(2, null, inbox), 2, 2);
		a.findViewById(R.id.delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Deleting the row at position 2 leaves two rows, and the second must have id k4.
		assertTrue(waitFor(() -> inbox.getCount() == 2 && row(inbox, 1).getId().equals("k4"), 5000));
		// nothing waits for the two read marks: reload until the list shows them
		WlkdlistFragment receive = (WlkdlistFragment) a.getSupportFragmentManager().getFragments().get(0);
		// Each outer attempt reloads the inbox and gives the rows up to 300 ms to show 已阅. The
		// attempts repeat for up to 5 s.
		assertTrue(waitFor(() -> {
			receive.refresh();
			return waitFor(() -> "已阅".equals(row(inbox, 0).getStatus()) && "已阅".equals(row(inbox, 1).getStatus()), 300);
		}, 5000));
		// deleting the last two leaves the list empty
		a.findViewById(R.id.tv_edit).performClick();
		// Both remaining rows are selected at once, so a single confirmed delete has to remove two
		// rows.
		inbox.performItemClick(inbox.getAdapter().getView(0, null, inbox), 0, 0);
		inbox.performItemClick(inbox.getAdapter().getView(1, null, inbox), 1, 1);
		a.findViewById(R.id.delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> inbox.getCount() == 0, 5000));

		// The sent page loads when its tab is chosen. Its first message lists its recipients as
		// names joined by a comma.
		a.findViewById(R.id.radio_send).performClick();
		assertTrue(waitFor(() -> list(a, 1).getCount() == 2, 5000));
		assertEquals("张伟,王强", row(list(a, 1), 0).getUserIdsToNames());
	}

	@Test
	public void afterARotationTheInboxIsListedAndOpened() {
		login("zhangwei");
		ActivityController<WlkdlistActivity> c = Robolectric.buildActivity(WlkdlistActivity.class).setup();
		// zhangwei's inbox has two messages, and after recreate the first must again be k2.
		assertTrue(waitFor(() -> list(c.get(), 0).getCount() == 2, 5000));
		WlkdlistActivity a = c.recreate().get();
		assertTrue(waitFor(() -> list(a, 0).getCount() == 2 && "k2".equals(row(list(a, 0), 0).getId()), 5000));
		list(a, 0).performItemClick(null, 0, 0);
		// The detail intent carries type 0 for a message opened from the inbox.
		assertEquals(0, shadowOf(a).getNextStartedActivity().getIntExtra("type", -1));
		a.findViewById(R.id.tv_edit).performClick();
		// Edit mode shows the inbox fragment's footer, found through the recreated activity's
		// fragment manager.
		assertEquals(View.VISIBLE, a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.footer).getVisibility());
	}
}
