/*
 * Tests whether a string is null or has zero length; a string of only spaces counts as not empty.
 */
package com.meldatra.zsrd.utils;

/**
 * 字符串工具类
 */
public class LWStrUtil {

    /**
     * null或""为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
