/*
 * Fetches the information types from InfoApi.getInfoTypes and posts the result to the handler as
 * message 601. arg1 is 1 when the result is ok and 2 otherwise, and the result is in obj.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.api.InfoApi;
import com.dorrorel.drvhelper.bean.LPResultBean;

/**
 * used for getting information types through http api.
 */
public class InfoTypeGetRunnable extends BaseHttpRunnable {
    private Handler handler;

    public InfoTypeGetRunnable(Handler handler) {
        this.handler = handler;
    }

    @Override
    public LPResultBean fetch() {
        return InfoApi.getInstance().getInfoTypes();
    }

    @Override
    public void deliver(LPResultBean result) {
        Message msg = Message.obtain();
        msg.what = 601;
        msg.arg1 = result.isOk() ? 1 : 2;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
