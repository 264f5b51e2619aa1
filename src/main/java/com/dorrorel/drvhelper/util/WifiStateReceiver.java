/*
 * Forwards every Wi-Fi on/off and network-state broadcast, unchanged, to one Listener. register
 * subscribes it on the given Context for both actions; the caller must unregister it on that same
 * Context, as WifiFragment does in onPause.
 */
package com.dorrorel.drvhelper.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

/**
 * WIFI开关和连接状态变化的广播
 */
public class WifiStateReceiver extends BroadcastReceiver {

	public interface Listener {
		void onWifiChanged(Intent intent);
	}

	private final Listener listener;

	public WifiStateReceiver(Listener listener) {
		this.listener = listener;
	}

	public void register(Context context) {
		IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		context.registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		listener.onWifiChanged(intent);
	}
}
