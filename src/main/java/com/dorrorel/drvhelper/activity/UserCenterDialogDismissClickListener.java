/*
 * Click handler that closes the dialog passed in at construction; it only stores the activity
 * reference.
 */
package com.dorrorel.drvhelper.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭弹出框点击事件
 */
class UserCenterDialogDismissClickListener implements OnClickListener {

	final UserCenterActivity activity;

	private final Dialog dialog;

	UserCenterDialogDismissClickListener(UserCenterActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
