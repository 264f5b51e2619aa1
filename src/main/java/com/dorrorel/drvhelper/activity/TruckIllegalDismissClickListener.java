/*
 * Click handler that closes the TruckIllegalActivity remind dialog and does nothing else.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭弹出框点击事件
 */
class TruckIllegalDismissClickListener implements OnClickListener {

	final TruckIllegalActivity activity;

	TruckIllegalDismissClickListener(TruckIllegalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.remindDialog.dismiss();
	}
}
