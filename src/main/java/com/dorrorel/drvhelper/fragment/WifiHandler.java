/*
 * Shows the result of a connect request as a toast. Message 501 carries an LPResultBean; arg1 of 1
 * selects a fixed success text, and any other value shows the bean's rtn_msg. Messages that arrive
 * after the fragment is destroyed are dropped.
 */
package com.dorrorel.drvhelper.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorrorel.drvhelper.bean.LPResultBean;

class WifiHandler extends Handler {
	final WifiFragment fragment;
	
	WifiHandler(WifiFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		//used for lazy-applied ui processing
		if (fragment.isDestroyed()) {
			return ;
		}
		switch (msg.what) {
		case 501:
			LPResultBean requestResult = (LPResultBean)(msg.obj);
			String responseText;
			if (msg.arg1 == 1) {
				responseText = "恭喜你，连上56365免费wifi";
			}else {
				responseText = requestResult.getRtn_msg();
			}
			Toast.makeText(fragment.getActivity(), responseText, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
