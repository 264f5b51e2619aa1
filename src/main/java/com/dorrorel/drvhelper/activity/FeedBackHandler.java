/*
 * Shows the feedback result on the UI thread. Message 1 toasts the text in msg.obj and closes the
 * feedback screen. Message 2 only toasts, leaving the screen open. Other codes are ignored.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.util.AppUtil;

class FeedBackHandler extends Handler {
    final FeedBackActivity activity;

    FeedBackHandler(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                AppUtil.showToast(activity.context, msg.obj.toString());
                activity.finish();
                break;
            case 2:
                AppUtil.showToast(activity.context, msg.obj.toString());
                break;
            default:
                break;
        }

    }
}
