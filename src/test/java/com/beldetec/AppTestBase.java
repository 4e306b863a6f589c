package com.beldetec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.BeforeClass;

import java.util.function.BooleanSupplier;

import stubserver.CityServer;

/** Points the app at the server replacement (started once per JVM on a free loopback port). */
public abstract class AppTestBase {

	@BeforeClass
	public static void startServer() {
		if (System.getProperty("app.server") == null) {
			CityServer server = CityServer.start(0);
			System.setProperty("app.server", "127.0.0.1:" + server.port());
		}
	}

	/** Runs the main looper until the condition holds (requests answer on their own threads). */
	public static boolean waitFor(BooleanSupplier done, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			SystemClock.sleep(20);
		}
	}
}
