/*
 * Starts DHLocationService on every broadcast it receives, without checking the intent's action or
 * extras.
 */
package com.dorrorel.drvhelper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.drvhelper.service.DHLocationService;

/**
 * @description 网络连接成功广播接收器
 */
public class NetWorkConnectedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, DHLocationService.class));
    }

}
