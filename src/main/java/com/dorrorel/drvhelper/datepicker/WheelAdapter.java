package com.dorrorel.drvhelper.datepicker;

/**
 * Rows shown by a WheelView.
 */
public interface WheelAdapter {

	/** Number of rows. */
	int getItemsCount();

	/** Text of the row at index, 0 to getItemsCount() - 1. */
	String getItem(int index);
}
