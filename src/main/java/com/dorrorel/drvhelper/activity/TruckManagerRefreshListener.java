/*
 * Pull-to-refresh handler that asks the truck manager activity to reload its trucks, passing false
 * and 0L to loadTrucks.
 */
package com.dorrorel.drvhelper.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * 下拉刷新监听
 */
class TruckManagerRefreshListener implements
		OnRefreshListener<ListView> {

	final TruckManagerActivity activity;

	TruckManagerRefreshListener(TruckManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(
			PullToRefreshBase<ListView> refreshView) {
		activity.loadTrucks(false, 0L);
	}
}
