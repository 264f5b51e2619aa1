/*
 * Asks AppInfoApi for the app version on the thread that runs it. It posts the result to the
 * handler as message 806, with arg1 1 when the result is ok and 2 otherwise.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.api.AppInfoApi;
import com.dorrorel.drvhelper.bean.LPResultBean;

/**
 * used for getting app version.
 */
public class AppVersionRunnable extends BaseHttpRunnable {
    private Handler handler;

    public AppVersionRunnable(Handler handler) {
        this.handler = handler;
    }

    @Override
    public LPResultBean fetch() {
        return AppInfoApi.getInstance().getAppVersion();
    }

    @Override
    public void deliver(LPResultBean result) {
        Message msg = Message.obtain();
        msg.what = 806;
        msg.arg1 = result.isOk() ? 1 : 2;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
