/*
 * Receives the length, width and height picked for a new truck. It stores them as floats on the
 * add screen and shows them through a formatted string resource.
 */
package com.dorrorel.drvhelper.activity;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.dialog.OnCarLwhSelectedListener;

/**
 * 车辆长宽高回调
 */
class TruckAddLwhCallback implements OnCarLwhSelectedListener {

	final TruckAddActivity activity;

	TruckAddLwhCallback(TruckAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(String[] names, int[] pos) {
		// names needs three numeric strings, in length, width, height order.
		activity.truckLength = Float.parseFloat(names[0]);
		activity.truckWidth = Float.parseFloat(names[1]);
		activity.truckHeight = Float.parseFloat(names[2]);

		String lwh = String.format(
				activity.getString(R.string.truck_add_truck_lwh),
				activity.truckLength, activity.truckWidth, activity.truckHeight);
		activity.lwhView.setText(lwh);
	}
}
