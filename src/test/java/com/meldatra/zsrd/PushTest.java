/*
 * Checks what happens around push: logging in sets the push alias, and a broadcast for an opened
 * notification is handled by the app's receiver. The first test clears the session before it
 * broadcasts, so the activity the receiver starts should be the login screen. The second test
 * posts a notification and expects the open to clear it, even when the content text lacks the
 * leading number and bar that the first test sends.
 */
package com.meldatra.zsrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.beldetec.AppTestBase;
import com.meldatra.zsrd.activity.LoginActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestBase {

	@Test
	public void theMainScreenRegistersTheUserAndAnOpenedNotificationLeadsToLogin() {
		LoginTest.login("chenjing", "123456");
		// After login, the static alias field holds u5 rather than the login name that was typed.
		assertEquals("u5", JPushInterface.alias);

		// opened without a logged-in user: the push receiver sends the user to the login screen
		GlobalVariables.getInstance().reset();
		Application app = RuntimeEnvironment.getApplication();
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
		opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"content\":\"1|会议通知\"}");
		app.sendBroadcast(opened);
		// The receiver may start the activity after the broadcast returns, so the test polls for
		// up to five seconds instead of reading the result at once.
		assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void anOpenedNotificationWhoseTextHasNoLeadingNumberIsClearedWithoutACrash() {
		LoginTest.login("chenjing", "123456");
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(8, new Notification());
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 8);
		opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"content\":\"会议通知\"}");
		app.sendBroadcast(opened);
		// Idling the main looper lets the receiver run before the count is read; a count of zero
		// means notification 8 was cancelled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(nm).size());
	}
}
