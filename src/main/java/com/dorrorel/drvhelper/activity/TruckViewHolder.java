/*
 * Holds one truck row's plate, type and size text views, so recycled rows skip view lookups.
 */
package com.dorrorel.drvhelper.activity;

import android.widget.TextView;

class TruckViewHolder {

	final TruckManagerActivity activity;

	TruckViewHolder(TruckManagerActivity activity) {
		this.activity = activity;
	}

	TextView plateView;

	TextView typeView;

	TextView lwhView;
}
