/*
 * Click handler that starts WifiAdActivity, using the WifiFragment's activity as the context and
 * the fragment to launch it.
 */
package com.dorrorel.drvhelper.fragment;

import android.content.Intent;
import android.view.View;

import com.dorrorel.drvhelper.activity.WifiAdActivity;

class WifiAdClickListener implements View.OnClickListener {

	final WifiFragment fragment;
	
	WifiAdClickListener(WifiFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
			Intent intent = new Intent(fragment.getActivity(), WifiAdActivity.class);
			fragment.startActivity(intent);
	}

}
