/*
 * Picker callback that writes the chosen name into the text view it was built with, so one class
 * can fill different fields; the type argument is ignored.
 */
package com.dorrorel.drvhelper.activity;

import android.widget.TextView;

import com.dorrorel.drvhelper.dialog.OnCarTypeSelectListener;

/**
 * 文本选择器回调
 */
class TruckAddTextCallback implements OnCarTypeSelectListener {

	final TruckAddActivity activity;

	private final TextView textView;

	TruckAddTextCallback(TruckAddActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onCarTypeSelected(String name, String type) {
		textView.setText(name);
	}
}
