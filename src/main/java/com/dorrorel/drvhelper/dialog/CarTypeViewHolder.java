/*
 * Caches the text view of one car type row, stored as the row's tag.
 */
package com.dorrorel.drvhelper.dialog;

import android.widget.TextView;

class CarTypeViewHolder {
	TextView textView;

	final CarTypeDialog dialog;
	
	CarTypeViewHolder(CarTypeDialog dialog) {
		this.dialog = dialog;
	}
}
