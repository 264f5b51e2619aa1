/*
 * Turns a picked type name into an update request. A new truck record holding only the current
 * truck's ids and one type field becomes the activity's updatedTruck and is sent.
 */
package com.dorrorel.drvhelper.activity;

import com.dorrorel.drvhelper.bean.TruckBean;
import com.dorrorel.drvhelper.dialog.OnCarTypeSelectListener;

/**
 * 车型、拖车类型更新回调
 */
class TruckDetailTypeCallback implements OnCarTypeSelectListener {

	final TruckDetailActivity activity;

	private final int kind;

	TruckDetailTypeCallback(TruckDetailActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public void onCarTypeSelected(String name, String type) {
		activity.updatedTruck = new TruckBean();
		activity.updatedTruck.setTruck_id(activity.truck.getTruck_id());
		activity.updatedTruck.setUser_id(activity.truck.getUser_id());
		// A kind of 1 sets the truck type; any other value sets the tractor type.
		if (kind == 1) {
			activity.updatedTruck.setTruck_type(name);
		} else {
			activity.updatedTruck.setTractor_type(name);
		}

		activity.updateTruck(activity.updatedTruck);
	}
}
