/*
 * Fragment base that records whether onDestroy has run, so handlers that receive results later can
 * drop them.
 */
package com.dorrorel.drvhelper.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
	
	private boolean destroyed = false;
	
	public boolean isDestroyed() {
		return destroyed;
	}
	
	@Override
	public void onDestroy() {
		//used for lazy-applied ui processing
		this.destroyed = true;
		super.onDestroy();
	}
	
}
