/*
 * Caches the name text view of one JGProvinceAdapter row and is stored as that row's tag.
 */
package com.dorrorel.drvhelper.activity;

import android.widget.TextView;

/**
 * 省级项目列表的子项持有者。
 * 
 */
class JGProvinceViewHolder {
    final JGProvinceListActvity activity;
    JGProvinceViewHolder(JGProvinceListActvity activity) {
        this.activity = activity;
    }
    
    TextView nameView;
}
