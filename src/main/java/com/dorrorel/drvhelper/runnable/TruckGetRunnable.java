/*
 * Fetches trucks for a user through TruckApi.getTrucks, passing truckId along with the user's id
 * and token. It posts the result to the handler as message 301: arg1 is 1 for an ok result and 2
 * otherwise, and obj carries the whole LPResultBean for the handler to read either way.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.api.TruckApi;
import com.dorrorel.drvhelper.bean.LPResultBean;

/**
 * used for getting truck info through http api.
 */
public class TruckGetRunnable extends BaseHttpRunnable {
    private Handler handler;
    private boolean detailed;
    private long truckId;
    private long userId;
    private String token;

    public TruckGetRunnable(Handler handler, long userId, String token, long truckId, boolean detailed) {
        this.handler = handler;
        this.userId = userId;
        this.token = token;
        this.truckId = truckId;
        this.detailed = detailed;
    }

    @Override
    public LPResultBean fetch() {
        return TruckApi.getInstance().getTrucks(userId, token, truckId);
    }

    @Override
    public void deliver(LPResultBean result) {
        Message msg = Message.obtain();
        msg.what = 301;
        msg.arg1 = result.isOk() ? 1 : 2;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
