/*
 * Resets a user's password through UserApi using the username, a code and the new password, then
 * reports back over a Handler. The Message sent by deliver has what 204, arg1 1 or 2 for success
 * or failure, and the result bean as obj. A null bean would throw at isOk.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.api.UserApi;

/**
 * 重置密码线程
 * @File UserResetPwdRunnable.java
 * @Package com.dorrorel.drvhelper.runnable
 */
public class UserResetPwdRunnable extends BaseHttpRunnable {

	private Handler handler;
	private String username;
	private String code;
	private String newPassword;
	
	public UserResetPwdRunnable(Handler handler, String username, String code,
			String newPassword) {
		this.handler = handler;
		this.username = username;
		this.code = code;
		this.newPassword = newPassword;
	}

	@Override
	public LPResultBean fetch() {
		return UserApi.getInstance().resetPwd(username, code, newPassword);
	}

	@Override
	public void deliver(LPResultBean resultBean) {
		final int OK = 1;
		final int FAIL = 2;
		
		Message msg = Message.obtain();
		msg.what = 204;
		msg.arg1 = resultBean.isOk() ? OK: FAIL;
		msg.obj = resultBean;
		handler.sendMessage(msg);
	}

}
