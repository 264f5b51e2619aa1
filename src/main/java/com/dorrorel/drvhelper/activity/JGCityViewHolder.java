/*
 * Caches the city text view of one JGCityAdapter row and is stored as that row's tag.
 */
package com.dorrorel.drvhelper.activity;

import android.widget.TextView;

/**
 * 交管地点列表的子项持有者。
 * 
 */
class JGCityViewHolder {
    final JGCityListActivity activity;
    
    JGCityViewHolder(JGCityListActivity activity) {
        this.activity = activity;
    }
    
    public TextView cityView;
}
