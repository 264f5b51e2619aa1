/*
 * WheelView calls this only when setCurrentItem moves to a different index.
 */
package com.dorrorel.drvhelper.datepicker;

/**
 * Told when a wheel's current item changes; both values are item indices.
 */
public interface IWheelChangeListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
