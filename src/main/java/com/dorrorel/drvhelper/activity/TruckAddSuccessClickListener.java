/*
 * Listener given a TruckAddHandler; it reaches both the result dialog and the activity through
 * that handler, so it keeps no state beyond the handler reference.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorrorel.drvhelper.ActivityStack;

/**
 * 关闭弹出框并结束页面
 */
class TruckAddSuccessClickListener implements OnClickListener {

	final TruckAddHandler handler;

	TruckAddSuccessClickListener(TruckAddHandler handler) {
		this.handler = handler;
	}

	/**
	 * Used after a successful save: closes the result dialog, then finishes the page through
	 * ActivityStack.
	 */
	@Override
	public void onClick(View v) {
		handler.activity.remindDialog.dismiss();
		ActivityStack.getInstance().finishActivity(handler.activity);
	}
}
