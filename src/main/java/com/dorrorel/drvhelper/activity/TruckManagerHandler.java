/*
 * Main-thread handler for truck manager replies. Message 301 carries a loaded truck list: on
 * success it replaces the activity's trucks and refreshes the adapter, and in every case it ends
 * the pull-to-refresh. Message 304 reports a delete, with the removed truck's index in arg2.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.bean.TruckBean;
import com.dorrorel.drvhelper.dialog.RemindDialog;
import com.dorrorel.drvhelper.util.JsonUtil;

class TruckManagerHandler extends Handler {
	final TruckManagerActivity activity;

	TruckManagerHandler(TruckManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isDestroyed())
			return;

		switch (msg.what) {
		case 301:

			/* 设置拉取数据 */
			if (msg.arg1 == 1) {
				LPResultBean results = (LPResultBean) msg.obj;
				String json = results.getResult().toString();
				activity.trucks = JsonUtil.fromJsonList(json, TruckBean.class);
				activity.truckAdapter.notifyDataSetChanged();
			}

			/* 关闭下拉刷新 */
			activity.pullListView.onRefreshComplete();

			break;

		case 304:

			LPResultBean result = (LPResultBean) msg.obj;
			/* 删除成功 */
			if (msg.arg1 == 1) {
				activity.progressDialog.setState(RemindDialog.STATE_SUCCESS);
				// arg2 must be the deleted truck's index in trucks; the list and adapter change
				// only on success.
				activity.trucks.remove(msg.arg2);
				activity.truckAdapter.notifyDataSetChanged();
			} else {
				activity.progressDialog.setFailText(result.getRtn_msg());
				activity.progressDialog.setState(RemindDialog.STATE_FAIL);
			}
			break;
		}
	}
}
