/*
 * Runs one Wi-Fi connect attempt on whatever thread executes it. It reads the scan result at the
 * stored position, hands it with the credentials to WifiHelper, and reports only a return code of
 * -1, as message 1 to the fragment's handler.
 */
package com.dorrorel.drvhelper.fragment;

import android.net.wifi.ScanResult;

import com.dorrorel.drvhelper.util.WifiHelper;

class ConnectRunnable implements Runnable {
    final WifiListFragment fragment;

    ConnectRunnable(WifiListFragment fragment, int position, String username, String password) {
        this.fragment = fragment;
        this.position = position;
        this.username = username;
        this.password = password;
    }

    private final int position;
    private final String username;
    private final String password;

    @Override
    public void run() {
        // The list is read when the task runs, not when it was queued, so a list replaced by
        // setScanResults in between is the one used.
        ScanResult result = fragment.scanResults.get(position);
        int code = WifiHelper.getInstance().connect(result, username, password);
        if (code == -1) {
            fragment.handler.sendEmptyMessage(1);
        }
    }
}
