/*
 * Keeps the navigation dots in step with the ViewPager: when a page is selected, the dot at the
 * same index gets the focused drawable and every other dot gets the unfocused one.
 */
package com.dorrorel.drvhelper.activity;

import android.support.v4.view.ViewPager;

class NavigatePageChangeListener implements ViewPager.OnPageChangeListener
{
    private final NavigateActivity activity;


    NavigatePageChangeListener(NavigateActivity activity) {
        this.activity =activity;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }


    @Override
    public void onPageSelected(int index)
    {
        // Index is the newly selected page; the loop visits every dot.
        for (int i = 0; i < activity.dotViews.length; i++)
        {
            // 高亮当前页对应的圆点
            activity.dotViews[i].setImageDrawable(index == i ? activity.focusedDrawable : activity.unfocusedDrawable);
        }
    }
}
