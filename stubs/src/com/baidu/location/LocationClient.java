// Stand-in for the Baidu location SDK: a device (GPS) stand-in. The fix comes from the system
// properties drvhelper.location.* (latitude, longitude, province, city, citycode, address, speed,
// direction), read at each delivery; without latitude and longitude no fix is delivered. Fixes are
// posted to the main thread, as the SDK calls back there.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final String PREFIX = "drvhelper.location.";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	/**
	 * The option is ignored: GPS use, coordinate type and address lookup, which the SDK's client
	 * applies, change nothing in the fix read here.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		postFix();
	}

	public void stop() {
		started = false;
	}

	public void requestLocation() {
		postFix();
	}

	private void postFix() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A stopped client reports nothing, like the device once its client is stopped.
				if (!started) {
					return;
				}
				BDLocation location = readFix();
				if (location == null) {
					return;
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private static BDLocation readFix() {
		String latitude = System.getProperty(PREFIX + "latitude");
		String longitude = System.getProperty(PREFIX + "longitude");
		if (latitude == null || longitude == null) {
			return null;
		}
		BDLocation location;
		try {
			location = new BDLocation(Double.parseDouble(latitude.trim()),
					Double.parseDouble(longitude.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
		location.setProvince(System.getProperty(PREFIX + "province"));
		location.setCity(System.getProperty(PREFIX + "city"));
		location.setCityCode(System.getProperty(PREFIX + "citycode"));
		location.setAddrStr(System.getProperty(PREFIX + "address"));
		location.setSpeed(readFloat(PREFIX + "speed"));
		location.setDirection(readFloat(PREFIX + "direction"));
		return location;
	}

	private static float readFloat(String key) {
		String value = System.getProperty(key);
		if (value == null) {
			return 0;
		}
		try {
			return Float.parseFloat(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
