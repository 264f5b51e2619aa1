/*
 * Holds the five text views of one history row so TruckIllegalHistoryAdapter can refill a recycled
 * row without looking them up again.
 */
package com.dorrorel.drvhelper.fragment;

import android.widget.TextView;

public class TruckIllegalHistoryViewHolder {
	final TruckIllegalHistoryFragment fragment;

	public TruckIllegalHistoryViewHolder(TruckIllegalHistoryFragment fragment) {
		this.fragment = fragment;
	}

	public TextView timeView;
	public TextView fineView;
	public TextView scoreView;
	public TextView addressView;
	public TextView reasonView;
}
