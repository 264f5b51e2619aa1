/*
 * Static timer that asks LocationHelper for a fix again and again and uploads each one.
 * startUpdates requests a fix and posts message 0, TimerHandler repeats the request every
 * intervalSeconds, and the receiver set up by registerReceiver calls uploadPoi for each fix.
 * registerReceiver must run before fixes arrive, because uploadPoi does nothing while appContext
 * is null.
 */
package com.dorrorel.drvhelper.util;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.dorrorel.drvhelper.runnable.UserUpdatePoiRunnable;

/**
 * 定时请求定位，收到定位广播后上传用户的位置信息
 *
 */
public class LocationUpdater {

    private static LocationReceiver receiver;
    private static Context appContext = null;
    private static boolean running = false;

    public static void stopUpdates() {
        running = false;
        timerHandler.removeMessages(0);
        if (appContext != null) {
            appContext.unregisterReceiver(receiver);
        }
        appContext = null;

    }

    /**
     * TimerHandler reads this on every tick, so a later startUpdates call changes the period even
     * while the timer is running.
     */
    static int intervalSeconds;

    static Handler timerHandler = new TimerHandler();


    public static void startUpdates(int intervals) {
        intervalSeconds = intervals;

        if (!running) {
            running = true;
            LocationHelper.requestLocation();
            // The interval is in seconds and is turned into milliseconds, e.g. 30 gives 30000.
            timerHandler.sendEmptyMessageDelayed(0, intervals * 1000);
        }
    }

    public static void registerReceiver(Context context) {
        appContext = context;
        IntentFilter filter = new IntentFilter("com.dorrorel.drvHelper.action.location");
        receiver = new LocationReceiver();
        appContext.registerReceiver(receiver, filter);
    }


    public static void uploadPoi() {
        if (appContext != null) {
            long uid = UserPrefs.getUserId(appContext);
            // An upload happens only when a stored user id above 0 exists.
            if (uid > 0) {
                String mobile = UserPrefs.getMobile(appContext);
                ThreadUtil.execute(new UserUpdatePoiRunnable(uid, mobile, DeviceIdUtil.getDeviceId(), LocationHelper.longitude, LocationHelper.latitude, LocationHelper.addrStr, LocationHelper.speed, LocationHelper.direction));
            }
        }
    }
}
