/*
 * Caches a toll row's province, distance and fee text views so that recycled rows skip the view
 * lookups.
 */
package com.dorrorel.drvhelper.activity;

import android.widget.TextView;

class TollResultViewHolder
{
    private final TollCounterResultActivity activity;
    
    TextView nameText;

    TextView distanceText;

    TextView feeText;


    TollResultViewHolder(TollCounterResultActivity activity)
    {
        this.activity = activity;
    }
}
