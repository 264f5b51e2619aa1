/*
 * Delete entry of a row's long-press menu. It closes the menu dialog, then asks the activity to
 * delete the truck at the position captured when the listener was built.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 车辆删除菜单点击
 */
class TruckManagerDeleteClickListener implements OnClickListener {

	final TruckManagerActivity activity;

	private final int position;

	TruckManagerDeleteClickListener(TruckManagerActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.longClickDialog.dismiss();
		activity.deleteTruck(position);
	}
}
