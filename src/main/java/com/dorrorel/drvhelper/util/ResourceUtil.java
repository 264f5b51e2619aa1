/*
 * Looks up a resource id by name after dropping any extension, e.g. "icon.png" becomes "icon"; it
 * returns 0 for an empty name or when there is no match.
 */
package com.dorrorel.drvhelper.util;

import android.content.Context;
import android.text.TextUtils;

public class ResourceUtil {
	public static int getResourceId(Context context, String defType, String name) {
		int resId = 0;
		if (!TextUtils.isEmpty(name)) {
			int index = name.indexOf('.');
			if (index > 0) {
				name = name.substring(0, index);
			}
			resId = context.getResources().getIdentifier(name, defType, context.getPackageName());
		}
		return resId;
	}
}
