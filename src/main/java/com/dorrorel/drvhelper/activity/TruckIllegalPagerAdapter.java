/*
 * Pager adapter that serves the activity's fragments list by position. The page count equals that
 * list's size, and titles come from the activity's titles list.
 */
package com.dorrorel.drvhelper.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TruckIllegalPagerAdapter extends FragmentPagerAdapter {

	final TruckIllegalActivity activity;

	public TruckIllegalPagerAdapter(TruckIllegalActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	/* 指定位置的页面 */
	@Override
	public Fragment getItem(int position) {
		return activity.fragments.get(position);
	}

	/* 页面数量 */
	@Override
	public int getCount() {
		return activity.fragments.size();
	}

	/* 页面标题 */
	@Override
	public CharSequence getPageTitle(int position) {
		// There may be fewer titles than pages; a page without a title gets an empty string.
		if (position < activity.titles.size())
			return activity.titles.get(position);
		else
			return "";
	}
}
