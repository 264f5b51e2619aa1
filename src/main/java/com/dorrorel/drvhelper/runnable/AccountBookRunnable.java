/*
 * Sends one finance record for a user to FinanceApi.addFinance on the thread that runs it. It then
 * posts the outcome to the handler as message 504: arg1 is 1 when the result is ok and 2
 * otherwise, and obj holds the result itself.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.api.FinanceApi;
import com.dorrorel.drvhelper.bean.LPResultBean;

public class AccountBookRunnable extends BaseHttpRunnable {
    private Handler handler;
    private long userId;
    private String token;
    private float amount;
    private long timestamp;
    private String address;
    private int financeType;
    private int typeNo;
    private String remark;
    private int imgId;
    private String imgUrl;

    /**
     * Parameters follow the order in which addFinance takes them: financeType, typeNo, amount,
     * timestamp, address, remark, imgId, imgUrl.
     */
    public AccountBookRunnable(Handler handler, long userId, String token, int financeType, int typeNo, float amount, long timestamp, String address,
                               String remark, int imgId, String imgUrl) {
        this.handler = handler;
        this.userId = userId;
        this.token = token;
        this.amount = amount;
        this.timestamp = timestamp;
        this.address = address;
        this.financeType = financeType;
        this.remark = remark;
        this.typeNo = typeNo;
        this.imgId = imgId;
        this.imgUrl = imgUrl;
    }

    @Override
    public LPResultBean fetch() {
        // The constructor stores its arguments in a different order from the fields, but each
        // value reaches addFinance in its own position, as the constructor's doc lists.
        return FinanceApi.getInstance().addFinance(userId, token, financeType, typeNo, amount, timestamp, address, remark, imgId, imgUrl);
    }

    @Override
    public void deliver(LPResultBean result) {
        Message msg = Message.obtain();
        msg.what = 504;
        // The result is read here without a check, so fetch has to return a non-null LPResultBean
        // for the handler to hear anything.
        msg.arg1 = result.isOk() ? 1 : 2;
        msg.obj = result;
        // sendMessage queues the message on the handler's looper, so the handler's code runs on
        // that thread, not on the worker that ran fetch.
        handler.sendMessage(msg);
    }
}
