/*
 * Reads and clears the app's private SharedPreferences file, picking the typed getter from the
 * runtime type of the default value.
 */
package com.meldatra.zsrd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldatra.zsrd.GlobalConstant;

/**
 * SharedPreferences工具类（文件名GlobalConstant.SHAREDPREFERENCES_NAME）
 */
public class LWSPUtils {

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(GlobalConstant.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按默认值的类型读取，默认值为null时按字符串读取
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSharedPreferences(context);
        // The default decides the type returned: get(ctx, "n", 0) returns an Integer, and get(ctx,
        // "n", 0L) returns a Long.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Any other default is treated as a string: a null default gives null for a missing key,
        // and a default that is not a String fails the cast.
        return sp.getString(key, (String) defaultObject);
    }

    /**
     * 清除全部数据
     */
    public static void clear(Context context) {
        // commit writes synchronously, so the file is empty once this returns.
        getSharedPreferences(context).edit().clear().commit();
    }
}
