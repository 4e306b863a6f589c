/*
 * Sends feedback from the more tab's form and reads it back in the list. SysApplication.DEVICE_ID
 * is set before the form opens. The list starts with two earlier entries, and an empty submit is
 * refused with a toast. After a successful submit, a newly opened form lists three entries with
 * the new one first. The third entry opens a details screen showing its reply and its time.
 */
package com.meldatra.zsgj;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.beldetec.SysApplication;
import com.beldetec.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends BusTestBase {

	BusFeedBackActivity feedback() {
		BusMoreActivity more = tab(BusMoreActivity.class, R.id.radio_button3);
		more.findViewById(R.id.btn_feedback).performClick();
		return next(more, BusFeedBackActivity.class);
	}

	@Test
	public void feedbackIsSentUnderTheDeviceIdAndListedWithItsReplies() {
		SysApplication.DEVICE_ID = "866000000000001"; // the phone's id, as TelephonyManager gave it
		BusFeedBackActivity form = feedback();
		ListView list = form.findViewById(R.id.feed_back_list);
		// The wait ends once the first load fills the list, and the exact count is checked after
		// it.
		waitFor(() -> list.getAdapter().getCount() > 0, 5000);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("1.|留言内容：希望增加夜班线路|留言回复：", row(list, 0));

		form.findViewById(R.id.sugget_subimt).performClick();
		// The empty-content toast is read straight after the click, with no wait.
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) form.findViewById(R.id.suggest_text)).setText("2路早班车太挤");
		form.findViewById(R.id.sugget_subimt).performClick();
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		// A new form loads the list again; the newest entry comes first, so the text just sent is
		// row 0.
		BusFeedBackActivity reopened = feedback();
		ListView again = reopened.findViewById(R.id.feed_back_list);
		waitFor(() -> again.getAdapter().getCount() > 0, 5000);
		assertEquals(3, again.getAdapter().getCount());
		assertEquals("1.|留言内容：2路早班车太挤|留言回复：", row(again, 0));
		click(again, 2);
		BusFeedBackDetails details = next(reopened, BusFeedBackDetails.class);
		assertEquals("留言回复：已反馈技术部门，现已修复。",
				((TextView) details.findViewById(R.id.feed_content_detail)).getText().toString());
		assertEquals("反馈时间：2024-05-04 10:00:00",
				((TextView) details.findViewById(R.id.feed_feedDate_detail)).getText().toString());
	}
}
