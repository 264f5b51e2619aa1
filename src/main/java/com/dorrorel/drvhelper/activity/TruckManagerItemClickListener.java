/*
 * Row click handler for the truck list with two modes. When the activity's forResult is 1001, it
 * returns the clicked truck as the result and finishes the activity through ActivityStack.
 * Otherwise it opens the truck detail screen with that truck.
 */
package com.dorrorel.drvhelper.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.bean.TruckBean;

/**
 * 点击监听
 */
class TruckManagerItemClickListener implements OnItemClickListener {

	final TruckManagerActivity activity;

	TruckManagerItemClickListener(TruckManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("intent---"+activity.forResult);
		if (activity.forResult == 1001) {
			// Positions are one above the indexes in trucks, so position 1 picks the first truck.
			TruckBean truckBean = activity.trucks.get(position - 1);
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra(
					"truck", truckBean));
			ActivityStack.getInstance().finishActivity(activity);
		} else {
			/* 跳转到车辆详细信息页 */
			Intent intent = new Intent(activity, TruckDetailActivity.class);
			intent.putExtra("truck", activity.trucks
					.get(position - 1));
			activity.startActivity(intent);
		}
	}
}
