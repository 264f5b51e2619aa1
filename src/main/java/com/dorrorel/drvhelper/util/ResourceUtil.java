package com.dorrorel.drvhelper.util;

import android.content.Context;
import android.text.TextUtils;

public class ResourceUtil {
	public static int getResourceId(Context context, String defType, String nameWithoutSuffix) {
		int defRes = 0;
		if (!TextUtils.isEmpty(nameWithoutSuffix)) {
			// Cuts the name at the first dot, so "icon.png" becomes "icon". A leading dot is kept.
			// Returns 0 when nothing matches.
			int index = nameWithoutSuffix.indexOf('.');
			if (index > 0) {
				nameWithoutSuffix = nameWithoutSuffix.substring(0, index);
			}
			defRes = context.getResources().getIdentifier(nameWithoutSuffix, defType, context.getPackageName());
		}
		return defRes;
	}
}
