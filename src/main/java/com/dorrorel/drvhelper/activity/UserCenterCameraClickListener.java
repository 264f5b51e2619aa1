/*
 * Camera button handler. It starts an image capture with request code 1 that saves the photo to
 * the activity's facePicPath, then closes the given dialog.
 */
package com.dorrorel.drvhelper.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorrorel.drvhelper.util.AppUtil;

import java.io.File;

/**
 * 拍照按钮点击事件
 */
class UserCenterCameraClickListener implements OnClickListener {

	final UserCenterActivity activity;

	private final Dialog dialog;

	UserCenterCameraClickListener(UserCenterActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without mounted storage no capture starts, but the dialog still closes.
		if (AppUtil.isSdCardMounted()) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(activity.facePicPath)));
			activity.startActivityForResult(intent, 1);
		}
		dialog.dismiss();
	}
}
