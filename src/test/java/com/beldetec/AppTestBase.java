package com.beldetec;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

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

	/** A network location fix (the device's part), handed to the screens that listen. */
	public static void locate(double longitude, double latitude) {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLongitude(longitude);
		fix.setLatitude(latitude);
		fix.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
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
