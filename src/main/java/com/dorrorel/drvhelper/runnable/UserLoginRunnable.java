/*
 * Runs a login request through UserApi with the stored username and password, then reports the
 * outcome to the caller's Handler. fetch returns the API's result bean. deliver wraps a given bean
 * in a Message with what 203, arg1 1 on success or 2 on failure, and the bean itself as obj.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.api.UserApi;

/**
 * 用户登录线程
 * @File UserLoginRunnable.java
 * @Package com.dorrorel.drvhelper.runnable
 */
public class UserLoginRunnable extends BaseHttpRunnable {
	private Handler handler;
	private String username;
	private String password;
	
	public UserLoginRunnable(Handler parentHandler, String username, String password) {
		this.handler = parentHandler;
		this.username = username;
		this.password = password;
	}

	@Override
	public LPResultBean fetch() {
		return UserApi.getInstance().login(username, password);
	}

	@Override
	public void deliver(LPResultBean resultBean) {
		final int LOGIN_SUCCEEDED = 1;
		final int LOGIN_FAILED = 2;
		final int NOTIFY_TYPE = 203;
		
		Message msg = Message.obtain();
		msg.what = NOTIFY_TYPE;
		// resultBean must not be null, because isOk is called on it before anything is sent.
		msg.arg1 = resultBean.isOk() ? LOGIN_SUCCEEDED : LOGIN_FAILED;
		msg.obj = resultBean;
		handler.sendMessage(msg);
	}

}
