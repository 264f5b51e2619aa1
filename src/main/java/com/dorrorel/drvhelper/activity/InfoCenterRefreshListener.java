/*
 * Hands each pull-to-refresh gesture on the info center ListView to the activity's loadInfoTypes;
 * it keeps no state beyond the activity reference.
 */
package com.dorrorel.drvhelper.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class InfoCenterRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final InfoCenterActivity activity;

	InfoCenterRefreshListener(InfoCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 刷新事件
		activity.loadInfoTypes();
	}
}
