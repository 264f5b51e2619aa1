/*
 * Sends the given TruckBean to TruckApi.updateTruck for a user and posts the result to the handler
 * as message 303. arg1 is 1 for an ok result and 2 otherwise, with the result in obj.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.api.TruckApi;
import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.bean.TruckBean;

/**
 * used for updating truck info through http api.
 */
public class TruckUpdateInfoRunnable extends BaseHttpRunnable {
    private Handler handler;
    private long userId;
    private String token;
    private TruckBean truck;

    public TruckUpdateInfoRunnable(Handler handler, long userId, String token, TruckBean truck) {
        this.handler = handler;
        this.userId = userId;
        this.token = token;
        // As in the add task, only the reference is kept, so the bean's state when fetch runs is
        // what is sent.
        this.truck = truck;
    }

    @Override
    public LPResultBean fetch() {
        return TruckApi.getInstance().updateTruck(userId, token, truck);
    }

    @Override
    public void deliver(LPResultBean result) {
        Message msg = Message.obtain();
        msg.what = 303;
        msg.arg1 = result.isOk() ? 1 : 2;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
