/*
 * Holds the five text views of one row so TruckIllegalAdapter can refill a recycled row without
 * looking them up again.
 */
package com.dorrorel.drvhelper.fragment;

import android.widget.TextView;

public class TruckIllegalViewHolder {
	final TruckIllegalFragment fragment;

	public TruckIllegalViewHolder(TruckIllegalFragment fragment) {
		this.fragment = fragment;
	}

	public TextView timeView;
	public TextView fineView;
	public TextView scoreView;
	public TextView addressView;
	public TextView reasonView;
}
