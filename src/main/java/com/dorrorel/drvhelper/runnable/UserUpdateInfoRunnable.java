/*
 * Pushes the held UserBean to UserApi.updateUserInfo and tells a Handler how it went. deliver
 * posts what 206, arg1 1 when the result isOk and 2 otherwise, and the result bean as obj.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.bean.UserBean;
import com.dorrorel.drvhelper.api.UserApi;

/**
 * 更新用户信息
 */
public class UserUpdateInfoRunnable extends BaseHttpRunnable {
	
	private UserBean user;
	private Handler handler;
	
	public UserUpdateInfoRunnable(Handler handler,UserBean user) {
		this.handler = handler;
		this.user = user;
	}

	@Override
	public LPResultBean fetch() {
		return UserApi.getInstance().updateUserInfo(user);
	}

	@Override
	public void deliver(LPResultBean resultBean) {
		final int OK = 1;
		final int FAIL = 2;
		
		Message msg = Message.obtain();
		msg.what = 206;
		msg.arg1 = resultBean.isOk() ? OK: FAIL;
		msg.obj = resultBean;
		handler.sendMessage(msg);

	}

}
