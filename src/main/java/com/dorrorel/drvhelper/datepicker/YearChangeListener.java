/*
 * Resizes the picker's day wheel when the year wheel moves, choosing 31, 30, 29 or 28 days from
 * the month wheel's current month and the new year.
 */
package com.dorrorel.drvhelper.datepicker;

import java.util.List;

class YearChangeListener implements IWheelChangeListener {
	private final  List  thirtyOneDayMonths;
	private final  List  thirtyDayMonths;
	final DatePickerWheels picker;
	
	YearChangeListener(DatePickerWheels picker, List thirtyOneDayMonths, List thirtyDayMonths) {
		this.picker = picker;
		this.thirtyOneDayMonths = thirtyOneDayMonths;
		this.thirtyDayMonths = thirtyDayMonths;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue is the year index, so 10 means 2000, a leap year, which gives 29 days when the
		// month wheel is on February.
		int year = picker.minYear + newValue;
		if(thirtyOneDayMonths.contains(
				String.valueOf(picker.monthWheel.getCurrentItem()+1)) ) {
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if(thirtyDayMonths.contains(
			 String.valueOf(picker.monthWheel.getCurrentItem()+1))) {	
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else if((year) % 4 == 0 && 
				(year) % 100 != 0 || (year % 400 == 0)) { 
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		}else {
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
	}

}
