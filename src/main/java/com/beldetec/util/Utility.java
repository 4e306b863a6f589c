package com.beldetec.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {

	/** A field name in angle brackets followed by its value, e.g. "<地址>人民路1号". */
	private static final Pattern FIELD = Pattern.compile("(<[^<>]*>)([^<]*)");

	/**
	 * Formats milliseconds since the epoch in the device's time zone, e.g. "2014-05-06 14:30".
	 * Used for list refresh times and article dates.
	 */
	public static String GetlocationTime(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(new Date(time));
	}

	/**
	 * Splits a travel item's "indexs" text, a run of "<name>value" fields, into a map from the
	 * bracketed name (brackets kept, e.g. "<联系电话>") to its trimmed value. Fields keep their
	 * order; text before the first field is ignored and an empty text gives an empty map.
	 */
	public static Map<String, String> parseStr(String str) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		Matcher m = FIELD.matcher(str);
		while (m.find()) {
			map.put(m.group(1), m.group(2).trim());
		}
		return map;
	}
}
