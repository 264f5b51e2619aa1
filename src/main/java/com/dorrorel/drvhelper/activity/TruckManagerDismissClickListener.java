/*
 * Click handler that closes the truck manager's long-press menu dialog without acting on any
 * truck.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;
import android.view.View.OnClickListener;

class TruckManagerDismissClickListener implements OnClickListener {

	final TruckManagerActivity activity;

	TruckManagerDismissClickListener(TruckManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.longClickDialog.dismiss();
	}
}
