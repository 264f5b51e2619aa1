/*
 * Stores the signed-in user's fields in the private "drvHelper" preferences file, one key per
 * field, together with a first-start flag. saveUser writes each UserBean field through its setter,
 * and loadUser reads them back; a stored id of 0 or less means there is no user. Each setter
 * commits on its own, so saveUser makes eight separate synchronous writes.
 */
package com.dorrorel.drvhelper.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrorel.drvhelper.AppSession;
import com.dorrorel.drvhelper.bean.UserBean;

public class UserPrefs {
	public static long getUserId(Context context) {
		// Returns 0 when no id has been saved, which loadUser and LocationUpdater both treat as no
		// signed-in user.
		return getPrefs(context).getLong("user_id", 0);
	}

	public static void setUserId(Context context, long id) {
		getPrefs(context).edit().putLong("user_id", id).commit();
	}


	public static void saveUser(Context context, UserBean user) {
		if (user != null) {
			setUserId(context, user.getId());
			setSecretKey(context, user.getSecret_key());
			setMobile(context, user.getMobile());
			setRealName(context, user.getReal_name());
			setSPic(context, user.getS_pic());
			setBPic(context, user.getB_pic());
			setDrivingLicense(context, user.getDriving_license());
			setDrivingArchivesNo(context, user.getDriving_archives_no());
		}
	}

	public static void setSecretKey(Context context, String secretKey) {
		getPrefs(context).edit().putString("secret_key", secretKey).commit();
	}

	/**
	 * Checks only the in-memory AppSession user, not the stored preferences, so its result can
	 * differ from loadUser's.
	 */
	public static boolean isLoggedIn() {
		if (AppSession.user != null && AppSession.user.getId() > 0) {
			return true;
		}
		return false;
	}

	public static String getSecretKey(Context context) {
		return getPrefs(context).getString("secret_key", null);
	}

	public static void setMobile(Context context, String mobile) {
		getPrefs(context).edit().putString("mobile", mobile).commit();
	}

	public static String getMobile(Context context) {
		return getPrefs(context).getString("mobile", null);
	}

	public static void setRealName(Context context, String realName) {
		// getRealName reads the same "real_name;" key, so both strings must stay identical.
		getPrefs(context).edit().putString("real_name;", realName).commit();
	}

	public static String getRealName(Context context) {
		return getPrefs(context).getString("real_name;", null);
	}

	public static void setSPic(Context context, String sPic) {
		getPrefs(context).edit().putString("user_s_pic", sPic).commit();
	}

	public static String getSPic(Context context) {
		return getPrefs(context).getString("user_s_pic", null);
	}

	public static void setBPic(Context context, String bPic) {
		getPrefs(context).edit().putString("user_b_pic", bPic).commit();
	}

	public static String getBPic(Context context) {
		return getPrefs(context).getString("user_b_pic", null);
	}

	public static void setDrivingLicense(Context context, String drivingLicense) {
		getPrefs(context).edit().putString("driving_license", drivingLicense).commit();
	}

	public static String getDrivingLicense(Context context) {
		return getPrefs(context).getString("driving_license", null);
	}

	public static void setDrivingArchivesNo(Context context, String drivingArchivesNo) {
		getPrefs(context).edit().putString("driving_archives_no", drivingArchivesNo).commit();
	}

	public static String getDrivingArchivesNo(Context context) {
		return getPrefs(context).getString("driving_archives_no", null);
	}


	public static UserBean loadUser(Context context) {
		UserBean user = new UserBean();
		long uid = getUserId(context);
		if (uid <= 0) {
			// Returns null instead of a partly filled UserBean when no valid id is stored.
			user = null;
		} else {
			user.setId(uid);
			user.setMobile(getMobile(context));
			user.setSecret_key(getSecretKey(context));
			user.setReal_name(getRealName(context));
			user.setS_pic(getSPic(context));
			user.setB_pic(getBPic(context));

			user.setDriving_license(getDrivingLicense(context));
			user.setDriving_archives_no(getDrivingArchivesNo(context));
		}
		return user;
	}

	public static void clearUser(Context context) {
		// clear removes every key, "first_start" included; the isFirstStart call that follows sees
		// the default true and writes false back, so isFirstStart keeps returning false after the
		// user is cleared.
		getPrefs(context).edit().clear().commit();
		isFirstStart(context); // 保证第一次启动标志不被清除
	}

	public static boolean isFirstStart(Context context) {
		SharedPreferences prefs = getPrefs(context);
		boolean first = prefs.getBoolean("first_start", true);
		// The flag is written as false only on the first call, so true is returned once per
		// preferences file.
		if (first) {
			// Inside this branch first is true, so the value written is always false.
			prefs.edit().putBoolean("first_start", first ? false : true).commit();	// 将即将返回的值反取
		}
		return first;
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("drvHelper", Context.MODE_PRIVATE);
	}
}
