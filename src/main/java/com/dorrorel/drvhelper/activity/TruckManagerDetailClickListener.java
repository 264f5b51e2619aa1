/*
 * Detail entry of a row's long-press menu. It opens the truck detail screen with the selected
 * truck as an extra, then closes the menu dialog.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 车辆详细菜单点击
 */
class TruckManagerDetailClickListener implements OnClickListener {

	final TruckManagerActivity activity;

	private final int position;

	TruckManagerDetailClickListener(TruckManagerActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, TruckDetailActivity.class);
		// The stored position is reduced by one to index trucks, so position 1 reads the first
		// truck.
		intent.putExtra("truck", activity.trucks.get(position - 1));
		activity.startActivity(intent);
		activity.longClickDialog.dismiss();
	}
}
