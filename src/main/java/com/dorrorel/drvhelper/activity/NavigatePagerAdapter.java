/*
 * Serves the activity's prebuilt pageViews list to a ViewPager. Each page object is the View
 * itself, added to the container when instantiated and removed when destroyed, so isViewFromObject
 * is a plain identity check.
 */
package com.dorrorel.drvhelper.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 功能描述：ViewPager适配器
 */
class NavigatePagerAdapter extends PagerAdapter
{
    private final NavigateActivity activity;


    NavigatePagerAdapter(NavigateActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        container.addView(activity.pageViews.get(position), 0);
        return activity.pageViews.get(position);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView(activity.pageViews.get(position));
    }


    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }


    @Override
    public int getCount()
    {
        // A null list counts as zero pages, so the pager shows nothing until pageViews is set.
        return activity.pageViews == null ? 0 : activity.pageViews.size();
    }

}
