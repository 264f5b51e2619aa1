/*
 * Keeps one process-wide list of open activities so any code can finish a given screen, every
 * screen of one class, or all of them. Entries are added by push and dropped by remove or by the
 * finish methods, which take the activity out of the list before calling its finish.
 */
package com.dorrorel.drvhelper;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的界面栈
 */
public class ActivityStack {
	private static ActivityStack instance = null;

	private final List<Activity> activities = new ArrayList<>();

	private ActivityStack() {
	}

	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void push(Activity activity) {
		activities.add(activity);
	}

	public void remove(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭界面，无论是否在栈中 */
	public void finishActivity(Activity activity) {
		activities.remove(activity);
		activity.finish();
	}

	public void finish(Activity activity) {
		finishActivity(activity);
	}

	public void popActivity(Activity activity) {
		finishActivity(activity);
	}

	/** 关闭该类的所有界面 */
	public void finishActivityByClass(Class<?> cls) {
		// Loops over a copy because finishActivity removes from the list while the loop runs; the
		// class test is exact, so subclasses of cls are left open.
		for (Activity activity : new ArrayList<>(activities)) {
			if (activity.getClass() == cls) {
				finishActivity(activity);
			}
		}
	}

	public void finish(Class<?> cls) {
		finishActivityByClass(cls);
	}

	/** 关闭所有界面 */
	public void clearStack() {
		for (Activity activity : new ArrayList<>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	/** 退出程序：关闭所有界面，定位服务继续运行 */
	public void exitApp(Context context) {
		clearStack();
	}

	/** clearStack之后新打开的界面会自行入栈 */
	public void restoreStack() {
	}
}
