// Stand-in for the Baidu location SDK's LocationClient: start() reports to the registered
// listeners, on the main thread, Android's own last known location (LocationManager: network,
// then gps, then passive provider), repeated every scan span (>= 1000 ms) until stop(). With
// no known location (or no location permission) the listeners get null.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation fix = lastKnown();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				if (!started) {
					return;
				}
				l.onReceiveLocation(fix);
			}
			if (started && option.scanSpan >= 1000) {
				main.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option == null ? new LocationClientOption() : option;
	}

	public void start() {
		if (!started) {
			started = true;
			main.post(report);
		}
	}

	public void stop() {
		started = false;
		main.removeCallbacks(report);
	}

	private BDLocation lastKnown() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return null;
		}
		String[] providers = { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER,
				LocationManager.PASSIVE_PROVIDER };
		for (String p : providers) {
			try {
				Location loc = lm.getLastKnownLocation(p);
				if (loc != null) {
					return new BDLocation(loc.getLatitude(), loc.getLongitude());
				}
			} catch (SecurityException e) {
				return null;
			} catch (IllegalArgumentException e) {
				// provider not present on this device: try the next
			}
		}
		return null;
	}
}
