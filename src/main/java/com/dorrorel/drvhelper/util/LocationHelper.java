/*
 * Keeps the most recent Baidu location fix in public static fields and drives a single
 * LocationClient. init stores the context; requestLocation builds the client and its
 * BaiduLocationListener on first use, then either starts the client or asks it for a new fix. The
 * listener writes the fields and stops the client after each fix.
 */
package com.dorrorel.drvhelper.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
	public static double longitude = 0;
	public static double latitude = 0;

	public static float speed = 0;
	public static float direction = 0;

	public static String province = null;
	public static String city = null;
	public static String cityCode = null;
	public static String addrStr = null;

	public static long locationTime = 0;
	public static BDLocation lastLocation = null;

	/**
	 * Set once by init; requestLocation does nothing until init has run, and a second init with
	 * another context is ignored.
	 */
	static LocationHelper instance = null;

	Context context = null;
	LocationClient client = null;

	private BaiduLocationListener listener = null;

	private LocationHelper(Context context) {
		super();
		this.context = context;
	}

	public static void requestLocation() {
		if (instance != null) {
			instance.initLocationClient();
			// After the listener has stopped the client, isStarted is false, so the next call
			// starts the client again instead of calling requestLocation on it.
			if (!instance.client.isStarted()) {
				instance.client.start();
			} else {
				instance.client.requestLocation();
			}
		}
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new LocationHelper(context);
		}
	}

	private void initLocationClient() {
		if (client == null) {
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true); // 打开gps

			option.setCoorType("bd09ll"); // 设置坐标类型
			option.setIsNeedAddress(true);

			client = new LocationClient(context);
			client.setLocOption(option);

			listener = new BaiduLocationListener(this);
			client.registerLocationListener(listener);

		}
	}

}
