/*
 * Fetches a user's finance types through FinanceApi.getFinanceType and posts the result to the
 * handler as message 503. arg1 is 1 for an ok result and 2 otherwise, and obj carries the whole
 * result.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.api.FinanceApi;
import com.dorrorel.drvhelper.bean.LPResultBean;

public class AccountImageRunnable extends BaseHttpRunnable {
    private Handler handler;
    private long userId;
    private String token;

    public AccountImageRunnable(Handler handler, long userId, String token) {
        this.handler = handler;
        this.userId = userId;
        this.token = token;
    }

    @Override
    public LPResultBean fetch() {
        return FinanceApi.getInstance().getFinanceType(userId, token);
    }

    @Override
    public void deliver(LPResultBean result) {
        Message msg = Message.obtain();
        msg.what = 503;
        msg.arg1 = result.isOk() ? 1 : 2;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
