package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.api.FinanceApi;
import com.dorrorel.drvhelper.bean.LPResultBean;

/**
 * Adds a finance record through FinanceApi and reports the outcome to the handler as message 504.
 */
public class AccountBookRunnable extends BaseHttpRunnable {
    private Handler handler;
    private long userId;
    private String token;
    private float amount;
    private long timestamp;
    private String note;
    private int kind;
    private int count;
    private String title;
    private int status;
    private String remark;

    /**
     * Parameters follow the order in which addFinance takes them: kind, count, amount, timestamp,
     * note, title, status, remark.
     */
    public AccountBookRunnable(Handler handler, long userId, String token, int kind, int count, float amount, long timestamp, String note,
                               String title, int status, String remark) {
        this.handler = handler;
        this.userId = userId;
        this.token = token;
        this.amount = amount;
        this.timestamp = timestamp;
        this.note = note;
        this.kind = kind;
        this.title = title;
        this.count = count;
        this.status = status;
        this.remark = remark;
    }

    @Override
    public LPResultBean fetch() {
        return FinanceApi.getInstance().addFinance(userId, token, kind, count, amount, timestamp, note, title, status, remark);
    }

    @Override
    public void deliver(LPResultBean result) {
        Message msg = Message.obtain();
        msg.what = 504;
        // arg1 is 1 for an ok result and 2 otherwise. obj carries the full result for details.
        msg.arg1 = result.isOk() ? 1 : 2;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
