/*
 * Robolectric tests of the login screen: the update offer and its download, logging in with and
 * without a remembered password, error messages, and logging in again after the server drops the
 * session. loginController and login are also called by other test classes to reach the main
 * screen as a given user. The post helper talks to the server directly with HttpURLConnection,
 * bypassing the app, to change or end server state around a test and restore it afterwards.
 */
package com.meldatra.zsrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetec.AppTestBase;
import com.meldatra.zsrd.activity.LoginActivity;
import com.meldatra.zsrd.activity.MainActivity;
import com.meldatra.zsrd.activity.UpdateFragmentDialog;
import com.meldatra.zsrd.activity.wdzh.ZhanghaoActivity;
import com.meldatra.zsrd.api.LWHttpUtil;
import com.meldatra.zsrd.fragment.geren.GerenFragment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

	/** Logs in on the login screen and returns the main screen it opens. */
	static MainActivity login(String name, String password) {
		// The controller has already run setup, so get returns a created, started and resumed main
		// screen.
		return loginController(name, password).get();
	}

	/** The same, with the main screen's controller, to leave the screen and come back to it. */
	static ActivityController<MainActivity> loginController(String name, String password) {
		// A failed login makes the assertions below fail the calling test, so callers never
		// receive a main screen for a wrong account.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_userName)).setText(name);
		((EditText) login.findViewById(R.id.et_userPwd)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		// The login screen finishes itself after a successful login, so isFinishing is the sign
		// that the reply came back.
		assertTrue(waitFor(login::isFinishing, 5000));
		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// setup is called here, and not by the caller, so a controller returned to the caller can
		// be paused and resumed directly.
		return Robolectric.buildActivity(MainActivity.class, main).setup();
	}

	@Test
	public void aNewerVersionIsOfferedAndDownloadedNoneWhenCurrent() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The update dialog is a fragment tagged "update" that appears only after the version
		// check replies, hence the wait.
		assertTrue(waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("update") != null, 5000));
		UpdateFragmentDialog update = (UpdateFragmentDialog) login.getSupportFragmentManager().findFragmentByTag("update");
		AlertDialog dialog = (AlertDialog) update.getDialog();
		assertEquals("修复了通讯录显示问题\n新增社情民意查询",
				((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		// The positive button starts the download; the file it writes is expected at the path
		// built on the next line.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		File apk = new File(GlobalConstant.DOWNLOAD_FOLDER + "downloadzsrd_android.apk");
		assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 5000));
		assertTrue(apk.length() > 0);
		Intent open = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(apk.getPath(), open.getData().getPath());
		assertEquals("application/vnd.android.package-archive", open.getType());

		// Raising the installed versionCode to 2 makes the app current in this test's terms, so a
		// new login screen must not offer an update.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
		LoginActivity current = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The condition never holds, so this only lets 1.5 s pass, giving a late version reply
		// time to show a dialog before its absence is asserted.
		waitFor(() -> false, 1500);
		assertNull(current.getSupportFragmentManager().findFragmentByTag("update"));
	}

	@Test
	public void loginKeepsTheUserAndRemembersThePassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_userName)).setText("wangqiang");
		((EditText) login.findViewById(R.id.et_userPwd)).setText("123456");
		((CheckBox) login.findViewById(R.id.cb_jzmm)).setChecked(true);
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(waitFor(login::isFinishing, 5000));
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// GlobalVariables holds the logged-in user; the id and type are the ones the server
		// returns for this account.
		assertEquals("u3", GlobalVariables.getInstance().getUser().getUserId());
		assertEquals("1", GlobalVariables.getInstance().getUser().getType());

		// A new login screen fills its fields from what the checked box saved.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("wangqiang", ((EditText) again.findViewById(R.id.et_userName)).getText().toString());
		assertEquals("123456", ((EditText) again.findViewById(R.id.et_userPwd)).getText().toString());

		// logging in with the box unchecked forgets what was remembered
		((CheckBox) again.findViewById(R.id.cb_jzmm)).setChecked(false);
		again.findViewById(R.id.btn_login).performClick();
		assertTrue(waitFor(again::isFinishing, 5000));
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Unchecking the box clears the saved name and password and the box state, so all three
		// come back empty.
		assertEquals("", ((EditText) next.findViewById(R.id.et_userName)).getText().toString());
		assertEquals("", ((EditText) next.findViewById(R.id.et_userPwd)).getText().toString());
		assertFalse(((CheckBox) next.findViewById(R.id.cb_jzmm)).isChecked());
	}

	@Test
	public void wrongPasswordShowsTheServersMessageEmptyFieldsTheScreensOwn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With both fields empty the screen shows its own message at once, with no request.
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入用户名..", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.et_userName)).setText("wangqiang");
		((EditText) login.findViewById(R.id.et_userPwd)).setText("654321");
		waitFor(() -> false, 1100); // the screen ignores a second click within a second
		login.findViewById(R.id.btn_login).performClick();
		// The wrong-password message is the server's text, so the test waits for it and the screen
		// stays open.
		assertTrue(waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(!login.isFinishing());
	}

	@Test
	public void anExpiredSessionLogsInAgainWithTheRememberedAccount() throws Exception {
		// a password with signs that a query string would take apart
		String password = "12+34&5", form = URLEncoder.encode(password, "UTF-8");
		// Set-up straight against the server: the login post returns a session cookie that
		// authorises the XGMM post, which changes the password to one containing + and &, sent
		// URL-encoded so the server receives it literally.
		post(URLs.XGMM, post(URLs.LOGIN, null, "type=login&username=chenjing&password=123456"),
				"oldPassword=123456&newPassword=" + form);
		// The finally block sets the password back to 123456 even if an assertion fails, so the
		// account still logs in that way afterwards.
		try {
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			((EditText) login.findViewById(R.id.et_userName)).setText("chenjing");
			((EditText) login.findViewById(R.id.et_userPwd)).setText(password);
			((CheckBox) login.findViewById(R.id.cb_jzmm)).setChecked(true);
			login.findViewById(R.id.btn_login).performClick();
			assertTrue(waitFor(login::isFinishing, 5000));
			// cookie2String gives the app's current session cookie; a changed value below means
			// the app has logged in again.
			String session = LWHttpUtil.cookie2String();
			assertTrue(session.startsWith("JSESSIONID="));

			// the server forgets the session (as at a time-out): a change of password on the
			// account screen meets it and logs in again with the remembered account
			post(URLs.LOGIN + "?type=quit", session, "");
			ZhanghaoActivity account = Robolectric.buildActivity(ZhanghaoActivity.class).setup().get();
			// All three fields on the account screen get the current password.
			for (int id : new int[] {R.id.tv0, R.id.tv1, R.id.tv2})
				((TextView) account.findViewById(id)).setText(password);
			account.findViewById(R.id.btn_sub).performClick();
			((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
					.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The app's cookie changes only after it has logged in again with the remembered
			// account.
			assertTrue(waitFor(() -> !LWHttpUtil.cookie2String().equals(session), 5000));
			String again = LWHttpUtil.cookie2String();
			// The new session is ended too, so the personal tab on the main screen meets a stale
			// session as well.
			post(URLs.LOGIN + "?type=quit", again, "");

			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			main.findViewById(R.id.rb_4).performClick();
			assertTrue(waitFor(() -> !LWHttpUtil.cookie2String().equals(again), 5000));
			// After the second login again the app must hold a cookie, not an empty string.
			assertNotEquals("", LWHttpUtil.cookie2String());
		} finally {
			// Logs in with the encoded new password and changes it back to 123456.
			post(URLs.XGMM, post(URLs.LOGIN, null, "type=login&username=chenjing&password=" + form),
					"oldPassword=" + form + "&newPassword=123456");
		}
	}

	/** Posts a form straight to the server; returns the session cookie that it sets, if any. */
	private static String post(String url, String cookie, String form) throws Exception {
		// setDoOutput makes the request a POST; the cookie header is sent only when one is given,
		// as the first login has none.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		if (cookie != null) c.setRequestProperty("Cookie", cookie);
		c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		// Any status other than 200 fails the test at this point.
		assertEquals(200, c.getResponseCode());
		String set = c.getHeaderField("Set-Cookie");
		// Keeps only the name=value part of the header: for example "JSESSIONID=abc; Path=/" gives
		// "JSESSIONID=abc"; with no Set-Cookie header the result is null.
		return set == null ? null : set.split(";")[0];
	}
}
