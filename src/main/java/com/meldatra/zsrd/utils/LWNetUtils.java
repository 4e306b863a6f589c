/*
 * Reports whether the active network is connected, returning false when there is no connectivity
 * service or no active network.
 */
package com.meldatra.zsrd.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class LWNetUtils {

    /**
     * 是否有连接上的网络
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
