/*
 * Logs in as zhaomin, checks the account details, then walks the password form through empty
 * input, a mismatch, a wrong old password and a correct change, which sends the user to the login
 * screen. It then logs in with the new password and changes it back.
 */
package com.meldatra.zsrd.activity.wdzh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.DeputyTestBase;
import com.meldatra.zsrd.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZhanghaoTest extends DeputyTestBase {

	/** Types the three passwords and submits (confirming when the form asks). */
	private static void change(ZhanghaoActivity account, String old, String fresh, String again, boolean asks) {
		type(account, R.id.tv0, old);
		type(account, R.id.tv1, fresh);
		type(account, R.id.tv2, again);
		account.findViewById(R.id.btn_sub).performClick();
		// Only input that passes the form's own checks reaches the confirm dialog, so asks must
		// match the case.
		if (asks) confirm();
	}

	@Test
	public void detailsShowAndThePasswordChangesOnlyWithTheRightOldOne() {
		logIn("zhaomin", "123456");
		ZhanghaoActivity account = open(ZhanghaoActivity.class);
		assertEquals("赵敏", ((TextView) account.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("13800000006", ((TextView) account.findViewById(R.id.tv_phone)).getText().toString());
		account.findViewById(R.id.rb_2).performClick();

		// Empty fields and a mismatch are refused with a toast before any dialog, so asks is false
		// for these two calls.
		change(account, "", "", "", false);
		assertTrue(toasted("请输入密码.."));
		change(account, "123456", "654321", "654320", false);
		assertTrue(toasted("输入密码不一致.."));
		// A wrong old password passes the form's checks and is refused by the server after
		// confirming.
		change(account, "111111", "654321", "654321", true);
		assertTrue(toasted("原密码错误"));
		change(account, "123456", "654321", "654321", true);
		assertTrue(toasted("修改成功！请重新登录"));
		assertEquals(LoginActivity.class.getName(), started(account).getComponent().getClassName());

		// Logging in with the new password shows the change reached the server.
		logIn("zhaomin", "654321");
		ZhanghaoActivity back = open(ZhanghaoActivity.class);
		back.findViewById(R.id.rb_2).performClick();
		// Restores 123456, the password the other tests log in with.
		change(back, "654321", "123456", "123456", true);
		// Success here is the screen finishing or starting another one within five seconds.
		assertTrue(waitFor(() -> back.isFinishing() || org.robolectric.Shadows.shadowOf(back).peekNextStartedActivity() != null, 5000));
	}
}
