/*
 * Fetches a user's finance records between startTime and endTime through FinanceApi.getMyFinance.
 * It delivers them to the handler as message 502, with arg1 1 for an ok result and 2 otherwise.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.api.FinanceApi;
import com.dorrorel.drvhelper.bean.LPResultBean;

public class AccountInfoRunnable extends BaseHttpRunnable {
    private Handler handler;
    private long userId;
    private String token;
    private long startTime;
    private long endTime;
    /**
     * Never sent to the server; it only returns in arg2 of the result message, letting the handler
     * tell apart requests from different callers.
     */
    private int sourceId;

    public AccountInfoRunnable(Handler handler, long userId, String token, long startTime, long endTime, int sourceId) {
        this.handler = handler;
        this.userId = userId;
        this.token = token;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sourceId = sourceId;
    }

    @Override
    public LPResultBean fetch() {
        return FinanceApi.getInstance().getMyFinance(userId, token, startTime, endTime);
    }

    @Override
    public void deliver(LPResultBean result) {
        Message msg = Message.obtain();
        msg.what = 502;
        msg.arg1 = result.isOk() ? 1 : 2;
        msg.arg2 = sourceId;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
