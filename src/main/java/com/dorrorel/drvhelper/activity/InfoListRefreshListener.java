/*
 * Listener for the message list's pull-to-refresh view; it keeps only the InfoListActivity it was
 * built with, so every refresh gesture goes to that one activity.
 */
package com.dorrorel.drvhelper.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * 消息列表刷新监听器。
 * 
 */
class InfoListRefreshListener implements OnRefreshListener<ListView> {
    final InfoListActivity activity;
    InfoListRefreshListener(InfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        
        // Each pull reloads the whole list through InfoListActivity.loadInfoList.
        activity.loadInfoList();
    }
}
