/*
 * Applies request results to InfoListActivity on the thread whose looper this Handler is bound to.
 * Message 602 carries an LPResultBean in obj, and arg1 of 1 marks success: the JSON result then
 * replaces the activity's infos list and the adapter redraws. Otherwise the bean's return message
 * is shown as a toast.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.InfoBean;
import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.util.JsonUtil;

class InfoListHandler extends Handler {

	final InfoListActivity activity;

	InfoListHandler(InfoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Drops messages that arrive after the activity is destroyed, so none of its views are
		// touched.
		if (activity.isDestroyed())
			return;// 如果activity已经销毁，则直接返回
		// Any what value other than 602 is ignored.
		switch (msg.what) {
		case 602: {
			LPResultBean result = (LPResultBean) msg.obj;
			if (msg.arg1 == 1) {
				// 请求成功，处理结果数据
				activity.infos = JsonUtil.parseList(result.getResult()
						.toString(), InfoBean.class);
				// 更新列表
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				// 出现错误，进行错误提示。
				activity.showToast(result.getRtn_msg());
			}
			// Runs on success and on failure alike, so every 602 message stops the refresh
			// indicator.
			activity.refreshList.onRefreshComplete();
		}
			break;
		}
	}
}
