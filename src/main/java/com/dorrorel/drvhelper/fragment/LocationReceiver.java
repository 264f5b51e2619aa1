/*
 * Listens for the app's location broadcast and, only when the action matches exactly, asks the
 * held WeatherFragment to request the weather again; any other action is ignored.
 */
package com.dorrorel.drvhelper.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到定位广播后刷新天气
 */
public class LocationReceiver extends BroadcastReceiver {

	private final WeatherFragment fragment;

	public LocationReceiver(WeatherFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.dorrorel.drvHelper.action.location".equals(intent.getAction())) {
			fragment.requestWeather();
		}
	}
}
