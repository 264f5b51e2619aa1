/*
 * Receives a fix from the Baidu location client, stops the client so each request yields one fix,
 * copies the fix into LocationHelper's static fields and then broadcasts the location action,
 * which LocationReceiver turns into an upload.
 */
package com.dorrorel.drvhelper.util;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class BaiduLocationListener implements BDLocationListener {

	final LocationHelper helper;

	BaiduLocationListener(LocationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// The client is stopped even when the fix is null, so the next
		// LocationHelper.requestLocation call starts it again.
		if (LocationHelper.instance != null) {
			LocationHelper.instance.client.stop();
		}

		if (location != null && helper.context != null) {

			updateLocation(location);
		}
	}

	private void updateLocation(BDLocation location) {
		LocationHelper.locationTime = System.currentTimeMillis();

		LocationHelper.lastLocation = location;
		LocationHelper.longitude = location.getLongitude();
		LocationHelper.latitude = location.getLatitude();
		LocationHelper.province = location.getProvince();
		LocationHelper.city = location.getCity();
		LocationHelper.cityCode = location.getCityCode();
		LocationHelper.addrStr = location.getAddrStr();

		LocationHelper.speed = location.getSpeed();
		LocationHelper.direction = location.getDirection();

		// broadcast
		Intent intent = new Intent("com.dorrorel.drvHelper.action.location");
		helper.context.sendBroadcast(intent);
	}
}
