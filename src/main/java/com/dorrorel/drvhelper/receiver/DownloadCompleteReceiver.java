/*
 * On any broadcast it gets, opens the system package installer for the file at AppUtil.getApkPath,
 * and does nothing if that file is absent; the new-task flag is needed because a receiver's
 * context is not an activity.
 */
package com.dorrorel.drvhelper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorrorel.drvhelper.util.AppUtil;

import java.io.File;

/**
 * 更新包下载完成后打开安装
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		File apk = new File(AppUtil.getApkPath());
		if (apk.exists()) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(install);
		}
	}
}
