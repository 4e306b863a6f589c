package com.ellaza.mapdal;

import java.util.HashMap;

/**
 * A map keyed by strings, e.g. DataCacheImp's sets of URLs known to exist or to be missing.
 */
public class StringHashMap extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;
}
