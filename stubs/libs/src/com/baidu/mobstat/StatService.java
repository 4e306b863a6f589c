// Stand-in for the analytics SDK's StatService: the app reports screen pause/resume to it.
// There is no analytics service here, so every call does nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
