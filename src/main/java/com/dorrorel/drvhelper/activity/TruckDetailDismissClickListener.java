/*
 * Click handler that closes the truck detail screen's remind dialog and does nothing else.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 弹出框关闭按钮点击监听
 */
class TruckDetailDismissClickListener implements OnClickListener {

	final TruckDetailActivity activity;

	TruckDetailDismissClickListener(TruckDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.remindDialog.dismiss();
	}
}
