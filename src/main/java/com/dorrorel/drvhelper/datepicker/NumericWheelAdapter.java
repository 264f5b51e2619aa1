/*
 * Text is computed on each call and nothing is stored per row: 2000 to 2030 gives 31 rows, and row
 * 5 shows "2005".
 */
package com.dorrorel.drvhelper.datepicker;

/**
 * Rows minValue to maxValue inclusive; row i shows minValue + i.
 */
public class NumericWheelAdapter implements WheelAdapter {

	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		return String.valueOf(minValue + index);
	}
}
