/*
 * Reacts to a new oil-type radio choice by storing its id on the activity, where the adapter and
 * comparator read it, and then re-sorting the prices.
 */
package com.dorrorel.drvhelper.activity;

import android.widget.RadioGroup;

class OilPriceCompCheckListener implements RadioGroup.OnCheckedChangeListener
{
    private final OilPriceCompActivity activity;


    OilPriceCompCheckListener(OilPriceCompActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        activity.selectedOilTypeId = checkedId;
        activity.sortPrices();
    }
}
