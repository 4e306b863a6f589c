package com.beldetec.util;

import android.content.Context;

import com.beldetec.SysApplication;

public class ConnectionChangeReceiver {

	/**
	 * Whether a network is connected or connecting, as SysApplication.isNetworkConnected reports
	 * it. The context must belong to this app, whose application class is SysApplication.
	 */
	public static boolean detect(Context ctx) {
		return ((SysApplication) ctx.getApplicationContext()).isNetworkConnected();
	}
}
