/*
 * Background job for a password change: it carries the user id, token and both passwords, fetch
 * hands them to UserApi.changePwd, and deliver posts one message to the given handler. obj holds
 * the whole LPResultBean rather than only its text, so the handler can read the server's code and
 * message itself.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.api.UserApi;
import com.dorrorel.drvhelper.bean.LPResultBean;

/**
 * used for changing user password through http api.
 */
public class UserChangePwdRunnable extends BaseHttpRunnable {
    private Handler handler;
    private long userId;
    private String token;
    private String oldPassword;
    private String newPassword;

    public UserChangePwdRunnable(Handler handler, long userId, String token, String oldPassword, String newPassword) {
        this.handler = handler;
        this.userId = userId;
        this.token = token;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public LPResultBean fetch() {
        // Sends the old and new passwords with userId and token. The reply is message 205, with
        // arg1 1 when ok and 2 otherwise.
        return UserApi.getInstance().changePwd(userId, oldPassword, newPassword, token);
    }

    @Override
    public void deliver(LPResultBean result) {
        // Takes a pooled Message instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = 205;
        msg.arg1 = result.isOk() ? 1 : 2;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
