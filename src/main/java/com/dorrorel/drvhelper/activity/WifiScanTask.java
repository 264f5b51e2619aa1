/*
 * Background loop that rescans Wi-Fi and pushes non-empty results into the activity's nearby and
 * free panels. It stops when the activity is destroyed or the Wi-Fi state becomes DISABLE.
 */
package com.dorrorel.drvhelper.activity;

import android.net.wifi.ScanResult;
import android.os.SystemClock;

import com.dorrorel.drvhelper.util.WifiHelper;

import java.util.List;

class WifiScanTask implements Runnable {
    final WifiManagerActivity activity;

    WifiScanTask(WifiManagerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // 开启wifi扫描
        if (!activity.scanning) {
            activity.scanning = true;
            while (!activity.isActivityDestroyed() && activity.wifiState != WifiManagerActivity.WifiState.DISABLE) {
                WifiHelper.getInstance().scan();
                List<ScanResult> scanResults = WifiHelper.getInstance().getScanResults();
                if (scanResults != null && scanResults.size() > 0) {
                    activity.nearbyPanel.setScanResults(scanResults);
                    activity.freePanel.updateScanResults(scanResults);
                    // After delivering results the loop waits 5.5 seconds in total, otherwise 0.5
                    // seconds, before scanning again.
                    SystemClock.sleep(5000);
                }
                SystemClock.sleep(500);
            }
            activity.scanning = false;
        }
    }
}
