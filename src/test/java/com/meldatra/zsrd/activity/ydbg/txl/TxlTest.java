/*
 * Drives the Txl contact picker end to end under Robolectric. A user logs in and the tree list is
 * drawn so its rows have positions. A tap on one row's check box then selects that row's people.
 * The selection feeds both a text message screen and an internal message screen. A second login as
 * the recipient reads the internal message back from the Wlkd inbox, so the send must have
 * finished before the account changes.
 */
package com.meldatra.zsrd.activity.ydbg.txl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.ydbg.OfficeTestBase;
import com.meldatra.zsrd.activity.ydbg.dxzx.DxzxSendActivity;
import com.meldatra.zsrd.activity.ydbg.wlkd.SendWlkdActivity;
import com.meldatra.zsrd.activity.ydbg.wlkd.Wlkd;
import com.meldatra.zsrd.activity.ydbg.wlkd.WlkdlistActivity;
import com.meldatra.zsrd.views.ListUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// tall enough for the whole tree of 12 rows
@Config(qualifiers = "w360dp-h1000dp")
@RunWith(RobolectricTestRunner.class)
public class TxlTest extends OfficeTestBase {

	@Test
	public void pickedPeopleGetATextAndAnInternalMessage() {
		login("zhangwei");
		TxlMainActivity a = Robolectric.buildActivity(TxlMainActivity.class).setup().get();
		ListUser users = (ListUser) a.findViewById(R.id.alluser);
		// The tree is filled asynchronously, and getDrawlist stays null until it arrives, so the
		// index lookup below has to wait for it.
		assertTrue(waitFor(() -> users.getDrawlist() != null, 5000));
		// Row 10 must be 列席人员 because the touch coordinates below are computed for that row index.
		assertEquals("列席人员", users.getDrawlist().get(10).name);

		// the list draws its rows, then the check box at the right of 列席人员 (row 10) picks its people
		users.draw(new Canvas(Bitmap.createBitmap(users.getWidth(), users.getHeight(), Bitmap.Config.ARGB_8888)));
		// The tap lands 5 px inside the right edge, at the middle of row 10: the header height
		// plus 10.5 row heights. With a 50 px header and 40 px rows that is 50 + 420 = 470.
		float x = users.getWidth() - 5, y = a.getResources().getDimension(R.dimen.HEADBUTTON)
				+ 10.5f * a.getResources().getDimension(R.dimen.EHEIGHT);
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, make a tap. The select toolbar becoming
		// visible shows that the pick registered.
		users.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		users.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals(View.VISIBLE, a.findViewById(R.id.userselecttool).getVisibility());

		a.findViewById(R.id.btn_sms).performClick();
		Intent sms = shadowOf(a).getNextStartedActivity();
		// The picked people are handed on as a comma-terminated id list, here a single id with a
		// trailing comma.
		assertEquals("u6,", sms.getStringExtra("userids"));
		DxzxSendActivity text = Robolectric.buildActivity(DxzxSendActivity.class, sms).setup().get();
		((EditText) text.findViewById(R.id.et_content)).setText("明天九点开会");
		// click looks for the control labelled 发送 under the content view. The screen finishing is
		// taken as the sign that the send returned.
		assertTrue(click(text.findViewById(android.R.id.content), "发送"));
		assertTrue(waitFor(text::isFinishing, 5000));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.btn_kd).performClick();
		// The internal message screen is built from the intent the btn_kd click started, so it
		// carries the same selection.
		SendWlkdActivity message = Robolectric.buildActivity(SendWlkdActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		((EditText) message.findViewById(R.id.et_content)).setText("会议材料在文档库");
		assertTrue(click(message.findViewById(android.R.id.content), "发送"));
		assertTrue(waitFor(message::isFinishing, 5000));

		// With the login switched to the recipient, the inbox must hold exactly one message, with
		// the text sent above and 张伟 as sender.
		login("zhaomin");
		WlkdlistActivity inbox = Robolectric.buildActivity(WlkdlistActivity.class).setup().get();
		assertTrue(waitFor(() -> {
			// The inbox list lives in the activity's first fragment and is looked up again on
			// every poll.
			ListView lv = (ListView) inbox.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv);
			return lv.getCount() == 1 && "会议材料在文档库".equals(((Wlkd) lv.getItemAtPosition(0)).getComment())
					&& "张伟".equals(((Wlkd) lv.getItemAtPosition(0)).getFromName());
		}, 5000));
	}
}
