// Stand-in for the Baidu location SDK's BDLocation: one fix from Android's LocationManager.
// getLocationDescribe gives a short description in the SDK's "在...附近" form, here built
// from the coordinates ("在31.23630, 121.48023附近").
package com.baidu.location;

import java.util.Locale;

public class BDLocation {
	private final double latitude, longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getLocationDescribe() {
		return String.format(Locale.US, "在%.5f, %.5f附近", latitude, longitude);
	}
}
