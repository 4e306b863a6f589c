/*
 * Converts JSON text to objects through one shared Gson instance.
 */
package com.meldatra.zsrd.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gson工具类
 */
public class LWGsonUtil {
    private static Gson gson = new Gson();

    public static Object jsonToBean(String json, Class<?> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * JSON数组转List，json为空时返回null
     */
    public static <T> List<T> stringToArray(String json, Class<T[]> cls) {
        T[] array = gson.fromJson(json, cls);
        // Copies into an ArrayList so the result can grow; the list from Arrays.asList alone has a
        // fixed size.
        return array == null ? null : new ArrayList<T>(Arrays.asList(array));
    }
}
