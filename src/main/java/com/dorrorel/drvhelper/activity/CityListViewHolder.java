/*
 * Caches the name text view of one city row for CityListAdapter's view recycling.
 */
package com.dorrorel.drvhelper.activity;

import android.widget.TextView;

class CityListViewHolder {
    public TextView nameView;
    final CityListActivity activity;

    CityListViewHolder(CityListActivity activity) {
        this.activity = activity;
    }
}
