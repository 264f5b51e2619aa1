/*
 * Long-press handler that opens the activity's item menu for the pressed position. It returns
 * true, which consumes the press so no normal item click follows.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

/**
 * 车辆管理长按点击监听
 */
class TruckManagerItemLongClickListener implements OnItemLongClickListener {

	final TruckManagerActivity activity;

	TruckManagerItemLongClickListener(TruckManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.showItemMenu(position);
		return true;
	}

}
