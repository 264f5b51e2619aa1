/*
 * Holds a province row's name view so that reused rows skip another findViewById lookup.
 */
package com.dorrorel.drvhelper.activity;

import android.widget.TextView;

class ProvinceViewHolder
{
    private final ProvinceListActvity activity;

    TextView addrText;


    ProvinceViewHolder(ProvinceListActvity activity)
    {
        this.activity = activity;
    }
}
