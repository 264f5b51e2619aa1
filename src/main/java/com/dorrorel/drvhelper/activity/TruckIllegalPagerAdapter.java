package com.dorrorel.drvhelper.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.l;
import android.support.v4.app.r;

/**
 * Pages come straight from the activity's fragments list, so that list must be filled before pages
 * are requested.
 */
class TruckIllegalPagerAdapter extends r {

	final TruckIllegalActivity activity;

	public TruckIllegalPagerAdapter(TruckIllegalActivity activity, l fm) {
		super(fm);
		this.activity = activity;
	}

	/* 指定位置的页面 */
	@Override
	public Fragment a(int position) {
		return activity.fragments.get(position);
	}

	/* 页面数量 */
	@Override
	public int b() {
		return activity.fragments.size();
	}

	/* 页面标题 */
	@Override
	public CharSequence c(int position) {
		// A page without a matching title gets an empty string.
		if (position < activity.titles.size())
			return activity.titles.get(position);
		else
			return "";
	}
}
