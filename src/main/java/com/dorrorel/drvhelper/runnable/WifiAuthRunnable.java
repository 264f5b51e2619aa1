/*
 * Authorizes Wi-Fi access through WifiApi with a user id, a key and a MAC address, retrying once
 * on failure, and posts the outcome to a Handler. deliver sends what 501, arg1 1 on success or 2
 * on failure, and the result bean as obj.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.api.WifiApi;

/**
 * 连接Wifi线程
 * @File WifiAuthRunnable.java
 * @Package com.dorrorel.drvhelper.runnable
 */
public class WifiAuthRunnable extends BaseHttpRunnable {
	private Handler handler;
	private long userId;
	private String secretKey;
	private String mac;
	
	public WifiAuthRunnable(Handler handler,long userId, String secretKey, String mac) {
		this.handler = handler;
		this.userId = userId;
		this.secretKey = secretKey;
		this.mac = mac;
		
	}

	@Override
	public LPResultBean fetch() {
		WifiApi api = WifiApi.getInstance();
		LPResultBean rs = api.authWifi(userId,secretKey, mac);
		//如果首次认证失败，等待两秒后再试一次
		if (!rs.isOk()) {
			// Blocks the running thread for 2000 ms. SystemClock.sleep ignores interrupts, so the
			// second attempt still follows.
			SystemClock.sleep(1000*2);
			rs = api.authWifi(userId,secretKey, mac);
		}
		return rs;
	}

	@Override
	public void deliver(LPResultBean resultBean) {
		final int SUC = 1;
		final int FAIL = 2;
		
		Message msg = Message.obtain();
		msg.what = 501;
		msg.arg1 = resultBean.isOk() ? SUC : FAIL;
		msg.obj = resultBean;
		handler.sendMessage(msg);	
	}

}
