/*
 * Turns a picked length, width and height into an update request. A new truck record holding only
 * the current truck's ids plus the three sizes becomes the activity's updatedTruck and is sent.
 */
package com.dorrorel.drvhelper.activity;

import com.dorrorel.drvhelper.bean.TruckBean;
import com.dorrorel.drvhelper.dialog.OnCarLwhSelectedListener;

/**
 * 车尺寸更新回调
 */
class TruckDetailSizeCallback implements OnCarLwhSelectedListener {

	final TruckDetailActivity activity;

	TruckDetailSizeCallback(TruckDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(String[] names, int[] pos) {
		activity.updatedTruck = new TruckBean();
		activity.updatedTruck.setTruck_id(activity.truck.getTruck_id());
		activity.updatedTruck.setUser_id(activity.truck.getUser_id());
		// names[0] to names[2] must parse as floats, in length, width, height order.
		activity.updatedTruck.setTruck_length(Float.parseFloat(names[0]));
		activity.updatedTruck.setTruck_width(Float.parseFloat(names[1]));
		activity.updatedTruck.setTruck_height(Float.parseFloat(names[2]));

		activity.updateTruck(activity.updatedTruck);
	}
}
