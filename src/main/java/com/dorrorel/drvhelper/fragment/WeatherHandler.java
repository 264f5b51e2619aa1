/*
 * Applies weather results to WeatherFragment. Message 101 carries a CityWeatherBean in obj, which
 * is stored on the fragment and shown; other codes, and any message that arrives after the
 * fragment is destroyed, are ignored.
 */
package com.dorrorel.drvhelper.fragment;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.CityWeatherBean;

class WeatherHandler extends Handler {
	final WeatherFragment fragment;
	
	WeatherHandler(WeatherFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		//used for lazy-applied ui processing
		if (fragment.isDestroyed()) {
			return ;
		}
		
		switch (msg.what) {
		case 101:
			fragment.weather = (CityWeatherBean)(msg.obj);
			fragment.updateWeather();
			break;
		default:
			break;
		}
	}

}
