/*
 * Ties one message-list row's title, summary and time views to the InfoListAdapter that made it;
 * the constructor leaves the package-visible views null.
 */
package com.dorrorel.drvhelper.activity;

import android.widget.TextView;

/**
 * 消息列表子项视图持有者。
 * 
 */
public class InfoListViewHolder {
    // 标题。
    TextView titleView;
    
    // 内容摘要。
    TextView summaryView;
    
    // 时间。
    TextView timeView;
    
    // 这个ViewHolder属于谁。
    final InfoListActivity.InfoListAdapter adapter;
    
    /**
     * The owning adapter is fixed when the holder is created.
     */
    public InfoListViewHolder(InfoListActivity.InfoListAdapter adapter) {
        this.adapter = adapter;
    }
}
