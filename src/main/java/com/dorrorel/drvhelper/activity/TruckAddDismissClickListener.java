/*
 * Click handler that closes the add-truck screen's remind dialog and does nothing else.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭弹出框点击事件
 */
class TruckAddDismissClickListener implements OnClickListener {

	final TruckAddActivity activity;

	TruckAddDismissClickListener(TruckAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.remindDialog.dismiss();
	}
}
