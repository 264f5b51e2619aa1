/*
 * Keeps the array it is given, not a copy, so row i is items[i] and later edits to the array show
 * on the next draw.
 */
package com.dorrorel.drvhelper.datepicker;

/**
 * Rows taken from a String array, used by the size picker.
 */
public class TextWheelAdapter implements WheelAdapter {

	private final String[] items;

	public TextWheelAdapter(String[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		return items[index];
	}
}
