/*
 * On click, opens the system picker for images in external media storage with request code 0, so
 * the chosen image returns to UserCenterActivity's onActivityResult under that code, then closes
 * its dialog.
 */
package com.dorrorel.drvhelper.activity;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 从相册选择按钮点击事件
 */
class SelectPhotoClickListener implements OnClickListener {

	final UserCenterActivity activity;

	private final Dialog dialog;

	SelectPhotoClickListener(UserCenterActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 0);
		dialog.dismiss();
	}
}
