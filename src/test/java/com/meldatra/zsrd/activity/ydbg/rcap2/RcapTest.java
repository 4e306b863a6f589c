/*
 * As zhangwei, checks the schedule: two entries load, an empty save is refused with a toast, and a
 * new two-line entry is added and shown first under its first line as title. That entry is edited,
 * then selected in edit mode and deleted after confirming, leaving the original two. After each
 * child screen finishes, the list is reloaded by pausing and resuming its screen.
 */
package com.meldatra.zsrd.activity.ydbg.rcap2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.ydbg.OfficeTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RcapTest extends OfficeTestBase {

	/**
	 * The entry at position 0, the one shown on top.
	 */
	private static Rcap first(ListView lv) {
		return (Rcap) lv.getItemAtPosition(0);
	}

	@Test
	public void entriesAreListedAddedEditedAndDeleted() {
		login("zhangwei");
		ActivityController<RcapActivity> list = Robolectric.buildActivity(RcapActivity.class).setup();
		RcapActivity a = list.get();
		ListView lv = (ListView) a.findViewById(R.id.lv);
		assertTrue(waitFor(() -> lv.getCount() == 2, 5000));
		assertEquals("代表视察", first(lv).getTitle());

		a.findViewById(R.id.tv_add).performClick();
		Rcap_addActivity add = Robolectric.buildActivity(Rcap_addActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// Saving with no text is refused with a toast and keeps the add screen open.
		shadowOf(add).clickMenuItem(R.id.action_save);
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_content)).setText("代表座谈会\n三楼会议室");
		shadowOf(add).clickMenuItem(R.id.action_save);
		// Saving with text finishes the add screen, which is polled for.
		assertTrue(waitFor(add::isFinishing, 5000));
		// Pausing and resuming the list screen makes it load again, as coming back from the add
		// screen would.
		list.pause().resume();
		// The new entry is listed first, titled by the text's first line, 代表座谈会.
		assertTrue(waitFor(() -> lv.getCount() == 3 && "代表座谈会".equals(first(lv).getTitle()), 5000));

		// the editor shows the entry's text and saves the change
		lv.performItemClick(null, 0, 0);
		Intent edit = shadowOf(a).getNextStartedActivity();
		Rcap_editActivity editor = Robolectric.buildActivity(Rcap_editActivity.class, edit).setup().get();
		EditText text = (EditText) editor.findViewById(R.id.et_content);
		// The editor shows the whole text, both lines, not just the title.
		assertEquals("代表座谈会\n三楼会议室", text.getText().toString());
		text.setText("代表座谈会改期\n五楼会议室");
		shadowOf(editor).clickMenuItem(R.id.action_save);
		assertTrue(waitFor(editor::isFinishing, 5000));
		list.pause().resume();
		assertTrue(waitFor(() -> "代表座谈会改期".equals(first(lv).getTitle()), 5000));

		// After tv_edit, clicking row 0 selects it for tv_del to delete rather than opening the
		// editor.
		a.findViewById(R.id.tv_edit).performClick();
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		a.findViewById(R.id.tv_del).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Deleting the edited entry leaves the first two, with 代表视察 on top again.
		assertTrue(waitFor(() -> lv.getCount() == 2 && "代表视察".equals(first(lv).getTitle()), 5000));
	}
}
