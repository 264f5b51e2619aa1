/*
 * Reports the outcome of a Wi-Fi connect attempt, message 501, as a toast. It shows a fixed
 * "congratulations, you are online" text when arg1 is 1, and otherwise the server message from the
 * LPResultBean. Nothing happens after the activity is destroyed.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.LPResultBean;

class WifiConnectHandler extends Handler {
    final WifiManagerActivity activity;

    WifiConnectHandler(WifiManagerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        if (activity.isActivityDestroyed()) {
            return;
        }

        switch (msg.what) {
            case 501: {
                LPResultBean result = (LPResultBean) msg.obj;
                String msgStr = msg.arg1 == 1 ? "恭喜你，连上网了" : result.getRtn_msg();
                activity.showToast(msgStr);
            }
            break;
        }
    }
}
