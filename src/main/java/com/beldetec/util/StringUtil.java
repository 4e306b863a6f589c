/*
 * Returns "" for null or zero-length input and the input unchanged otherwise.
 */
package com.beldetec.util;

import android.text.TextUtils;

public class StringUtil {
	public static String isEmpty(String s){
		return TextUtils.isEmpty(s)?"":s;
	}
}
