/*
 * Runs one violation query, described by a VVQueryBean, through ViolationApi and hands the result
 * to a Handler. deliver sends what 401, sets arg1 to 1 on success and 2 on failure, and attaches
 * the result bean as obj for the receiver to unpack.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.bean.VVQueryBean;
import com.dorrorel.drvhelper.api.ViolationApi;

/**
 * 交通违章查询
 * @Package com.dorrorel.drvhelper.runnable
 */
public class VVQueryRunnable extends BaseHttpRunnable {
	private Handler handler;
	private VVQueryBean query;
	
	public VVQueryRunnable(Handler handler,VVQueryBean query) {
		this.handler = handler;
		this.query = query;
	}

	@Override
	public LPResultBean fetch() {
		return ViolationApi.getInstance().queryViolation(query);
	}

	@Override
	public void deliver(LPResultBean resultBean) {
		final int SUC = 1;
		final int FAIL = 2;
		final int MSG_TYPE = 401;
		
		Message msg = Message.obtain();
		msg.what = MSG_TYPE;
		msg.arg1 = resultBean.isOk() ? SUC : FAIL;
		msg.obj = resultBean;
		handler.sendMessage(msg);
	}
}
