/*
 * Fetches the info list for one message type from InfoApi.getInfoList and posts it to the handler
 * as message 602. arg1 is 1 when the result is ok and 2 otherwise, and obj holds the result.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.api.InfoApi;
import com.dorrorel.drvhelper.bean.LPResultBean;

/**
 * used for getting info list through http api.
 */
public class GetMsgDetailsListRunnable extends BaseHttpRunnable {
    private Handler handler;
    private int msgType;

    public GetMsgDetailsListRunnable(Handler handler, int msgType) {
        this.handler = handler;
        this.msgType = msgType;
    }

    @Override
    public LPResultBean fetch() {
        return InfoApi.getInstance().getInfoList(msgType);
    }

    @Override
    public void deliver(LPResultBean result) {
        Message msg = Message.obtain();
        msg.what = 602;
        msg.arg1 = result.isOk() ? 1 : 2;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
