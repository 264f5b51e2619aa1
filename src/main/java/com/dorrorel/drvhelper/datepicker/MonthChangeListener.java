/*
 * Resizes the picker's day wheel when the month wheel moves, using the 31-day and 30-day month
 * lists handed in by DatePickerWheels and the year wheel's current year for February.
 */
package com.dorrorel.drvhelper.datepicker;

import java.util.List;

class MonthChangeListener implements IWheelChangeListener{
	
	final DatePickerWheels picker ;
	private final List thirtyOneDayMonths;
	private final  List  thirtyDayMonths;
	
	MonthChangeListener(DatePickerWheels picker, List thirtyOneDayMonths, List thirtyDayMonths){
		this.picker = picker;
		this.thirtyOneDayMonths = thirtyOneDayMonths;
		this.thirtyDayMonths = thirtyDayMonths;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		
		// newValue is the 0-based month index, so 1 becomes "2", which is in neither list and goes
		// to the leap-year test; the day wheel's current item is not changed here.
		String mon = String.valueOf(newValue + 1);
		if (thirtyOneDayMonths.contains(mon)) {
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if(thirtyDayMonths.contains(mon)) {	
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else if((picker.yearWheel.getCurrentItem()+picker.minYear) % 4 == 0 && 
				(picker.yearWheel.getCurrentItem()+picker.minYear) % 100 != 0 
						|| (picker.yearWheel.getCurrentItem()+picker.minYear) % 400 == 0) { 
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		}else {
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
		
		
	}

	
}
