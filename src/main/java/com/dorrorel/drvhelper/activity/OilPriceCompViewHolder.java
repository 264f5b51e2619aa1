/*
 * Caches a price row's province and price text views so that recycled rows skip findViewById.
 */
package com.dorrorel.drvhelper.activity;

import android.widget.TextView;

class OilPriceCompViewHolder
{
    private final OilPriceCompActivity activity;

    TextView provinceText;

    TextView priceText;


    OilPriceCompViewHolder(OilPriceCompActivity activity)
    {
        this.activity = activity;
    }
}
