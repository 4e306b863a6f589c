package com.ellaza.android.location;

import android.location.Location;

/**
 * Receives the fixes of a CellLocationProvider: from the network (cell towers, Wi-Fi) or from
 * GPS.
 */
public interface LocationListener {
	public void onLocationChangedByCell(Location location);

	public void onLocationChangedByGPS(Location location);
}
