/*
 * Orders OilPriceBean rows by the price column the activity currently has selected: rb_90 and
 * rb_93 compare those fields, and any other id compares the 0 price.
 */
package com.dorrorel.drvhelper.activity;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.OilPriceBean;

import java.util.Comparator;

class OilPriceComparator implements Comparator<OilPriceBean>
{
    private final OilPriceCompActivity activity;


    OilPriceComparator(OilPriceCompActivity activity)
    {
        this.activity = activity;
    }


    public int compareOil(OilPriceBean bean1, OilPriceBean bean2)
    {
        if (activity.selectedOilTypeId == R.id.rb_90)
        {
            // The values are Strings, so compareTo orders them character by character; for example
            // "10.2" sorts before "7.5".
            return bean1.getOil90().compareTo(bean2.getOil90());
        }
        else if (activity.selectedOilTypeId == R.id.rb_93)
        {
            return bean1.getOil93().compareTo(bean2.getOil93());
        }
        return bean1.getOil0().compareTo(bean2.getOil0());
    }


    @Override
    public int compare(OilPriceBean lhs, OilPriceBean rhs)
    {
        return compareOil(lhs, rhs);
    }

}
