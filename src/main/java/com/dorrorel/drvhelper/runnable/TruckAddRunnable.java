/*
 * Adds a truck for a user by sending the given TruckBean through TruckApi.addTruck. It posts the
 * server's answer to the handler as message 302, with arg1 1 for an ok result and 2 otherwise.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.api.TruckApi;
import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.bean.TruckBean;

/**
 * used for adding truck info through http api.
 */
public class TruckAddRunnable extends BaseHttpRunnable {
    private Handler handler;
    private TruckBean truck;
    private long userId;
    private String token;

    public TruckAddRunnable(Handler handler, long userId, String token, TruckBean truck) {
        this.handler = handler;
        this.userId = userId;
        this.token = token;
        // Only the reference is stored, so changes made to the bean before fetch runs are what
        // gets sent.
        this.truck = truck;
    }

    @Override
    public LPResultBean fetch() {
        return TruckApi.getInstance().addTruck(userId, token, truck);
    }

    @Override
    public void deliver(LPResultBean result) {
        Message msg = Message.obtain();
        msg.what = 302;
        msg.arg1 = result.isOk() ? 1 : 2;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
