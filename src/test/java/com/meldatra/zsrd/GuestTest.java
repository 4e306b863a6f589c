/*
 * Robolectric tests of the screens reached without logging in: the login screen's back arrow opens
 * the guest home, whose news list fills from the server, and the public-opinion list shows entries
 * and takes a new one through its form. Each screen is built by hand from the intent the previous
 * screen recorded, because Robolectric records a started activity without launching it. The text
 * helper renders list rows so their fields can be read.
 */
package com.meldatra.zsrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.beldetec.AppTestBase;
import com.meldatra.zsrd.activity.LoginActivity;
import com.meldatra.zsrd.activity.ptyh.Ptyh2Activity;
import com.meldatra.zsrd.activity.ptyh.PtyhActivity;
import com.meldatra.zsrd.activity.ptyh.SqmyActivity;
import com.meldatra.zsrd.activity.ptyh.SqmyAddActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuestTest extends AppTestBase {

	/**
	 * Asks the adapter for a fresh view of item i, passing no view to reuse, so a row can be read
	 * whether or not the ListView has laid it out; the row must contain a TextView with that id.
	 */
	private static String text(ListView list, int i, int id) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void theBackArrowOpensTheGuestHomeWithTheWorkNews() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.iv_back).performClick();
		Intent guest = shadowOf(login).getNextStartedActivity();
		assertEquals(Ptyh2Activity.class.getName(), guest.getComponent().getClassName());
		Ptyh2Activity home = Robolectric.buildActivity(Ptyh2Activity.class, guest).setup().get();
		ListView news = (ListView) home.findViewById(R.id.lv1);
		// The list fills asynchronously, so the test waits up to 5000 ms for the eight items it
		// expects from the server.
		assertTrue(waitFor(() -> news.getCount() == 8, 5000));
		// Index 1 is the second item; the content view of a news row holds its date.
		assertEquals("代表视察城区河道整治工程", text(news, 1, R.id.tv_home_item_title));
		assertEquals("2024-05-03", text(news, 1, R.id.tv_home_item_content));

		// The tabbed guest screen is built without an intent; its pager is expected to hold two
		// pages.
		PtyhActivity tabs = Robolectric.buildActivity(PtyhActivity.class).setup().get();
		assertEquals(2, ((android.support.v4.view.ViewPager) tabs.findViewById(R.id.vp_main)).getAdapter().getCount());
	}

	@Test
	public void publicOpinionListsEntriesAndTakesANewOne() {
		Ptyh2Activity home = Robolectric.buildActivity(Ptyh2Activity.class).setup().get();
		home.findViewById(R.id.sqmy).performClick();
		SqmyActivity list = Robolectric.buildActivity(SqmyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv);
		assertTrue(waitFor(() -> lv.getCount() == 3, 5000));
		assertEquals("建议增设公交线路", text(lv, 0, R.id.tv_title));
		assertEquals("已回复", text(lv, 0, R.id.tv_progress));
		assertEquals("未回复", text(lv, 1, R.id.tv_progress));

		shadowOf(list).clickMenuItem(R.id.action_new);
		SqmyAddActivity add = Robolectric.buildActivity(SqmyAddActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		((EditText) add.findViewById(R.id.et_name)).setText("钱进");
		// Checks on the form run before any request, so the toast for the missing phone number is
		// there right after the click.
		add.findViewById(R.id.btn_sub).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_phone)).setText("13900000009");
		((EditText) add.findViewById(R.id.et_title)).setText("小区路灯不亮");
		((EditText) add.findViewById(R.id.et_content)).setText("三号楼前路灯坏了一个月。");
		((Spinner) add.findViewById(R.id.sp_type)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the spinner reports the choice
		add.findViewById(R.id.btn_sub).performClick();

		// the form stays open: a list opened once the server has the opinion shows it first
		ListView[] lv2 = new ListView[1];
		// A list loads its rows once, when it is created, so each try builds a new SqmyActivity
		// and gives it 300 ms; the array keeps the last list built so the checks below read the
		// one that reached four rows.
		assertTrue(waitFor(() -> {
			lv2[0] = (ListView) Robolectric.buildActivity(SqmyActivity.class).setup().get().findViewById(R.id.lv);
			return waitFor(() -> lv2[0].getCount() == 4, 300);
		}, 5000));
		// Four rows are the three from before plus the new one, which is expected at index 0 with
		// no reply yet.
		assertEquals("小区路灯不亮", text(lv2[0], 0, R.id.tv_title));
		assertEquals("未回复", text(lv2[0], 0, R.id.tv_progress));
	}
}
