/*
 * Measures the stored activity's default display on every call and returns widthPixels;
 * LwhPickerView turns that into (width / 100) * 4 px of text.
 */
package com.dorrorel.drvhelper.datepicker;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Gives the pickers their base text size: the screen width in px.
 */
public class PickerTextSizeHelper {

	private final Activity activity;

	public PickerTextSizeHelper(Activity activity) {
		this.activity = activity;
	}

	/** Screen width in px from the activity's default display. */
	public int getBaseTextSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
}
