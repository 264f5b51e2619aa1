/*
 * Requests a verify code for the given phone number through UserApi.getVerifyCode. It posts the
 * result to the handler as message 201, with arg1 1 when the result is ok and 2 otherwise.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.api.UserApi;
import com.dorrorel.drvhelper.bean.LPResultBean;

/**
 * used for getting verify code through http api.
 */
public class UserGetVerifyCodeRunnable extends BaseHttpRunnable {
    private Handler handler;
    private String phone;

    public UserGetVerifyCodeRunnable(Handler handler, String phone) {
        this.handler = handler;
        this.phone = phone;
    }

    @Override
    public LPResultBean fetch() {
        return UserApi.getInstance().getVerifyCode(phone);
    }

    @Override
    public void deliver(LPResultBean result) {
        Message msg = Message.obtain();
        msg.what = 201;
        msg.arg1 = result.isOk() ? 1 : 2;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
