/*
 * Applies the message-type list fetched in the background to InfoCenterActivity on the UI thread,
 * and skips all work once the activity is destroyed.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.InfoTypeBean;
import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.util.AppUtil;
import com.dorrorel.drvhelper.util.JsonUtil;

class InfoCenterHandler extends Handler {
    final InfoCenterActivity activity;

    InfoCenterHandler(InfoCenterActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        if (activity.isActivityDestroyed()) {
            return;
        }

        switch (msg.what) {
            case 601: {
                if (msg.arg1 == 1) {
                    LPResultBean result = (LPResultBean) msg.obj;
                    // A successful 601 replaces infoTypes with the parsed list. The adapter is
                    // refreshed only if it already exists, since the activity may not have created
                    // it yet.
                    activity.infoTypes = JsonUtil.parseList(result.getResult().toString(),
                            InfoTypeBean.class);
                    if (activity.adapter != null) {
                        activity.adapter.notifyDataSetChanged();
                    }
                } else {
                    AppUtil.showToast(activity.getApplicationContext(), "暂无消息");
                }
                // The pull-to-refresh spinner is stopped on success and failure alike.
                activity.refreshList.onRefreshComplete();
            }
            break;

        }
    }
}
