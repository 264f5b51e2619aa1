/*
 * Receives the location broadcast sent by BaiduLocationListener and calls
 * LocationUpdater.uploadPoi, which reads the new values from LocationHelper.
 */
package com.dorrorel.drvhelper.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LocationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.dorrorel.drvHelper.action.location")) {
            // 上传poi信息
            LocationUpdater.uploadPoi();
        }
    }

}
