// Stand-in for the push SDK's JPushInterface. There is no push service here: the alias is only kept
// (and reported back as set), notifications are the app's own, and the intents a push service would
// broadcast use the action and extra names below.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

public class JPushInterface {
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

	/** The alias this device is known by ("" after it was cleared, null before any was set). */
	public static volatile String alias;

	/** No push service to resume or stop here. */
	public static void resumePush(Context context) {
	}

	public static void stopPush(Context context) {
	}

	public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
		alias = newAlias;
		if (callback != null)
			callback.gotResult(0, newAlias, null);
	}

	public static void clearAllNotifications(Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}
}
