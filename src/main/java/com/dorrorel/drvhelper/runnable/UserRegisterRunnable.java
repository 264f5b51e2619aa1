/*
 * Sends a registration request with username, password and phone through UserApi and posts the
 * outcome to a Handler. deliver builds a Message whose what is 202, whose arg1 is 1 when the bean
 * reports isOk and 2 otherwise, and whose obj carries the bean so the receiver can read its
 * details.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.api.UserApi;

/**
 * 用户注册线程
 * @File UserRegisterRunnable.java
 * @Package com.dorrorel.drvhelper.runnable
 */
public class UserRegisterRunnable extends BaseHttpRunnable {
	private Handler handler;
	private String username;
	private String password;
	private String phone;
	
	public UserRegisterRunnable(final Handler handler, final String username,final String password,
			final String phone) {
		this.handler = handler;
		this.username = username;
		this.password = password;
		this.phone = phone;
	}

	@Override
	public LPResultBean fetch() {
		return UserApi.getInstance().register(username, password, phone);
	}

	@Override
	public void deliver(LPResultBean bean) {
		final int OK = 1;
		final int FAIL = 2;
		final int MSG_TYPE = 202;
		
		Message msg = Message.obtain();
		msg.what = MSG_TYPE;
		msg.arg1 = bean.isOk() ? OK: FAIL;
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
