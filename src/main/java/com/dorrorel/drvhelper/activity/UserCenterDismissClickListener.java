/*
 * Click handler that closes the user center activity's progress dialog and does nothing else.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭弹出框点击事件
 */
class UserCenterDismissClickListener implements OnClickListener {

	final UserCenterActivity activity;

	UserCenterDismissClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog.dismiss();
	}
}
