/*
 * Returns the telephony device id through a TelephonyManager fetched once when the class loads, so
 * the application instance must already exist by then.
 */
package com.dorrorel.drvhelper.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dorrorel.drvhelper.app.DrvHelperApplication;

public class DeviceIdUtil {


    private static TelephonyManager telephonyManager = (TelephonyManager) DrvHelperApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
    public static String getDeviceId(){
        return   telephonyManager.getDeviceId();
    }
}
