// Stand-in for JPush (push-service client): the calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	private JPushInterface() {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
