package com.meldatra.zsrd.activity.ydbg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.beldetec.AppTestBase;
import com.meldatra.zsrd.R;
import com.meldatra.zsrd.activity.LoginActivity;

import java.lang.reflect.Method;

import org.robolectric.Robolectric;

/**
 * The mobile office's tests log in first: as 张伟 (u1) to look, as 李娜 (u2) to change things (the
 * server keeps changes for the whole run, and other tests count u1's to-dos and messages).
 */
public abstract class OfficeTestBase extends AppTestBase {

	public static void login(String user) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_userName)).setText(user);
		((EditText) login.findViewById(R.id.et_userPwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(waitFor(() -> shadowOf(login).getNextStartedActivity() != null, 5000));
		// the version check's offer of an update comes on its own: let it come before the screens' dialogs
		assertTrue(waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("update") != null, 5000));
	}

	/** Calls the page's bridge mAndroid.method(args) as the page's script would. */
	public static void bridge(WebView web, String method, String... args) throws Exception {
		Object bridge = shadowOf(web).getJavascriptInterface("mAndroid");
		for (Method m : bridge.getClass().getMethods())
			if (m.getName().equals(method) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				m.invoke(bridge, (Object[]) args);
				return;
			}
		throw new NoSuchMethodException(method);
	}

	/** Clicks the button showing the text (buttons with a word and a click handler, no id). */
	public static boolean click(View v, String text) {
		if (v instanceof Button && text.equals(((Button) v).getText().toString())) return v.performClick();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (click(((ViewGroup) v).getChildAt(i), text)) return true;
		return false;
	}
}
