/*
 * Each tick requests a fix and reposts message 0, reading LocationUpdater.intervalSeconds anew,
 * until stopUpdates removes the message.
 */
package com.dorrorel.drvhelper.util;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        LocationHelper.requestLocation();

        LocationUpdater.timerHandler.sendEmptyMessageDelayed(0,
                LocationUpdater.intervalSeconds * 1000);
    }

}
