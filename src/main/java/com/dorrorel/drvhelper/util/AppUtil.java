/*
 * Static helpers for external storage, connectivity, package version and toasts. Many methods are
 * plain aliases: the five storage-root getters all return getStoragePath, isSdCardMounted returns
 * hasSdCard and isNetworkConnected returns isNetworkAvailable, so changing a base method changes
 * every alias. The network check uses the application instance, not a passed Context.
 */
package com.dorrorel.drvhelper.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import com.dorrorel.drvhelper.app.DrvHelperApplication;

/**
 * 存储卡、网络、版本等工具
 */
public class AppUtil {

	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isSdCardMounted() {
		return hasSdCard();
	}

	/** 存储卡根目录，末尾不带"/" */
	public static String getStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getSdRootPath() {
		return getStoragePath();
	}

	public static String getRootPath() {
		return getStoragePath();
	}

	public static String getStorageRoot() {
		return getStoragePath();
	}

	public static String getSdCardPath() {
		return getStoragePath();
	}

	/** 下载的安装包 */
	public static String getApkPath() {
		// Appends a fixed relative path, so a storage root R gives R + "/drvHelper/drvHelper.apk";
		// DownloadCompleteReceiver looks for the file here.
		return getStoragePath() + "/drvHelper/drvHelper.apk";
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) DrvHelperApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline, as does a network that exists but
		// is not connected.
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected() {
		return isNetworkAvailable();
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		// Any failure in the lookup yields null, which the version getters turn into 0 and an
		// empty name.
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
