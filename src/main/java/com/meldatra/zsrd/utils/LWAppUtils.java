/*
 * Reads the calling app's installed version code from the package manager, falling back to 0 when
 * the package is not found.
 */
package com.meldatra.zsrd.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息工具类
 */
public class LWAppUtils {

    /**
     * 当前安装包的版本号，取不到时为0
     */
    public static int getVersionCode(Context context) {
        try {
            // Flags 0 requests no extra package details; only versionCode is used.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
