/*
 * Collects app-wide constants: a preferences name, cookie and app identifiers, a bundled error
 * page, and a tree of storage folders built by string concatenation once at class load, plus two
 * mutable static fields.
 */
package com.meldatra.zsrd;

import android.os.Environment;

public class GlobalConstant {
    // SharedPreferences名称
    public final static String SHAREDPREFERENCES_NAME = "zsrd_android";
    public final static String COOKIE_NAME = "JSESSIONID";
    // 命名空间
    public final static String NAMESPACE = "jyrd";
    // 应用编号
    public final static String APPNO = "zsrd_android";
    public final static String ERROR_WEB = "file:///android_asset/errorWeb/weberror.html";
    public final static int LOADING_IMG = 0;
    public final static int LOAD_FAILED_IMG = 0;
    // 所有文件夹
    public final static String FOLDER = Environment
            .getExternalStorageDirectory().getPath().toString()
            + "/"
            + APPNO;
    /**
     * Unlike the folders below, this has no trailing slash, so a separator must be added before a
     * file name.
     */
    public final static String FOLDER_AUTOGRAPH = FOLDER + "/autograph";
    public final static String CRASH_FOLDER = FOLDER + "/crash/";
    public final static String DOWNLOAD_FOLDER = FOLDER + "/download/";
    public final static String TEMP_FOLDER = FOLDER + "/temp/";//临时文件夹
    /**
     * TEMP_FOLDER already ends in a slash, so this yields FOLDER + "/temp//image/"; the file
     * system reads the doubled slash as one.
     */
    public final static String TEMP_FOLDER_IMG = TEMP_FOLDER + "/image/";//临时文件夹--图片
    public final static String TEMP_FOLDER_ATTACH = TEMP_FOLDER + "/attach/";//临时文件夹--附件
    public final static String DB_FOLDER =  FOLDER + "/database/";//数据缓存文件夹


    public static String device_id = "";

    public static Boolean FLAG_HYTZ = false;
}
