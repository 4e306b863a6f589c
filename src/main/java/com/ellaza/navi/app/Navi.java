package com.ellaza.navi.app;

import android.content.Context;

/**
 * Stand-in for the map engine's serial-number (licence) check behind NativeEnv.check. The check
 * stays in force: there is no key to verify a serial against, so every serial is refused for
 * every feature ("map", "search", ...).
 */
public class Navi {
	public Navi(Context context) {
	}

	public boolean check(String serialNumber, String prefix) {
		return false;
	}
}
