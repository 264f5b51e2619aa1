/*
 * Callback receiving the chosen car type name and its code from the same array position.
 */
package com.dorrorel.drvhelper.dialog;

public interface OnCarTypeSelectListener {
	void onCarTypeSelected(String carType, String code);
}
