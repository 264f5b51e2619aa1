/*
 * Background loop that keeps asking WifiHelper to connect to its target network for as long as
 * WifiFragment lives and its Wi-Fi state is not DISABLE.
 */
package com.dorrorel.drvhelper.fragment;

import android.os.SystemClock;

import com.dorrorel.drvhelper.util.WifiHelper;

class WifiConnectLoop implements Runnable {
	final WifiFragment fragment;

	WifiConnectLoop(WifiFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		// The fragment's loopRunning flag stops a second run from starting a parallel loop, and it
		// is cleared on exit so a later run can start again.
		if (fragment.loopRunning) {
			return;
		}
		
		fragment.loopRunning = true;
		
		// retry every 5 seconds while not on the target network
		while (!fragment.isDestroyed() && fragment.state != WifiFragment.WifiState.DISABLE) {
			// equals is called on TARGET_SSID, so a null ssid counts as not being on the target
			// network.
			if(!WifiHelper.TARGET_SSID.equals(fragment.ssid)) {
				WifiHelper.getInstance().connectTargetAsync();
			}
			SystemClock.sleep(5000);
		}

		fragment.loopRunning = false;
	}
}
