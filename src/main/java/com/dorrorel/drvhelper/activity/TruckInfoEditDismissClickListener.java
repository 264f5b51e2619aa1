/*
 * Click handler that closes the TruckInfoEditActivity remind dialog and does nothing else.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭弹出框点击事件
 */
class TruckInfoEditDismissClickListener implements OnClickListener {

	final TruckInfoEditActivity activity;

	TruckInfoEditDismissClickListener(TruckInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.remindDialog.dismiss();
	}
}
