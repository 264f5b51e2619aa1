/*
 * Sets a dialog window's width to the screen width minus 40dp, e.g. 1080 px at density 3 gives
 * 1080 - 120 = 960 px.
 */
package com.dorrorel.drvhelper.util;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

public class DialogUtil {
	
	public static void setDialogWidth(Dialog dialog) {
		if (dialog != null) {
			setWindowWidth(dialog.getWindow());
		}
	}
	
	public static void setWindowWidth(Window window) {
		if (window != null) {
			int screenWidth = DisplayUtil.getScreenWidth(window.getContext());
			screenWidth -= DisplayUtil.dpToPx(window.getContext(), 40);	// 左右各留出20dp
	        LayoutParams lp = window.getAttributes();
	        // Only the width is changed; the other layout attributes are written back as they were
	        // read.
	        lp.width = screenWidth;
			window.setAttributes(lp);
		}
	}

}
