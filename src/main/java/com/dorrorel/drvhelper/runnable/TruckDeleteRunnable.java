/*
 * Deletes a truck by id through TruckApi.deleteTruck and posts the result to the handler as
 * message 304. arg1 is 1 for an ok result and 2 otherwise.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.api.TruckApi;
import com.dorrorel.drvhelper.bean.LPResultBean;

/**
 * used for deleting truck info through http api.
 */
public class TruckDeleteRunnable extends BaseHttpRunnable {
    private Handler handler;
    private long userId;
    private String token;
    private long truckId;
    /**
     * Never sent to the server; it is returned in arg2 of the result message, letting the handler
     * match the answer to the caller's position.
     */
    private int position;

    public TruckDeleteRunnable(Handler handler, long userId, String token, long truckId, int position) {
        this.handler = handler;
        this.userId = userId;
        this.token = token;
        this.truckId = truckId;
        this.position = position;
    }

    @Override
    public LPResultBean fetch() {
        return TruckApi.getInstance().deleteTruck(userId, token, truckId);
    }

    @Override
    public void deliver(LPResultBean result) {
        Message msg = Message.obtain();
        msg.what = 304;
        msg.arg1 = result.isOk() ? 1 : 2;
        msg.arg2 = position;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
