/*
 * Builds a year, month, day, hour and minute picker from five wheel views inside a given root
 * layout, and reads the chosen values back as text or as epoch milliseconds. The constructor only
 * stores the root view and which parts to show. initWheels must run next: it looks up the wheels,
 * fills their number ranges and selections, hides unused parts and sets one shared text size. The
 * flags nest, so hour shows only with day, and minute only with day and hour. While days are
 * shown, the year and month wheels get listeners that swap the day wheel's range, and getDateText
 * and getTimeMillis build and parse a string whose pattern follows the same flags.
 */
package com.dorrorel.drvhelper.datepicker;

import android.view.View;

import com.dorrorel.drvhelper.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Date/time picker wheels
 * 
 */

public class DatePickerWheels {
	// 展示的组件
		private View rootView;																// 根布局
		
		/**
		 * Package-private, like monthWheel and dayWheel, because YearChangeListener and
		 * MonthChangeListener read these fields directly to resize the day range.
		 */
		WheelView yearWheel;													// 年
		
		WheelView monthWheel;													// 月
		
		WheelView dayWheel;														// 日
		
		private WheelView hourWheel;													// 时
		
		private WheelView minuteWheel;													// 分
	//    根据是否显示时间作为参数
		private boolean showDay;
		private boolean showHour;
		private boolean showMinute;

		/**
		 * Must be set before initWheels to have any effect; only whole hundreds count, because
		 * initWheels divides by 100 before multiplying.
		 */
		public int baseTextSize;
		 /**
		  * Year shown at wheel index 0; the year wheel's index plus this value gives the year, and
		  * the listeners read it through the picker instance.
		  */
		 static int minYear = 1990;																// 年份的开始
		 private static int maxYear = 2100;																// 年份的结束
		
		/************
		 	根布局，是否显示参数
		         ************/
		public DatePickerWheels (View rootView, boolean showDay, boolean showHour, boolean showMinute) {
			this.rootView = rootView;
			this.showDay = showDay;
			this.showHour = showHour;
			this.showMinute = showMinute;
			
			setRootView (rootView);
		}
		
		// 返回时间文本
		public String getDateText () {
			// Needs initWheels to have run, since the wheel fields are null until then. Month and
			// day indexes are 0-based, so one is added; e.g. year index 25, month 2, day 6, hour 9
			// and minute 5 with minutes shown give "2015-3-7 9:5".
			StringBuffer sb = new StringBuffer ();
			
			sb.append (yearWheel.getCurrentItem () + minYear).append ("-")
			  .append (monthWheel.getCurrentItem () + 1);
			if (showDay)
				sb.append ("-").append (dayWheel.getCurrentItem () + 1);
			
			// Hour and minute parts also need showDay, matching the wheels that initWheels makes
			// visible; without minutes the hour gets a fixed ":00" suffix, e.g. "2015-3-7 9:00".
			if (showDay && showHour)
				sb.append (" ").append(hourWheel.getCurrentItem()).append(showMinute ? "" : ":00");
			if (showDay&&showHour&&showMinute)
				sb.append(":").append(minuteWheel.getCurrentItem());
			
			return sb.toString ();
		}
		
		/************
		 	初始化Wheels
		         ************/
		public void initWheels (final int year, int month, final int dayOfMonth, final int hourOfDay, final int minute) {
			// 大小月月份并将其转换为list,方便之后的判断
				String[] months_big ={"1","3","5","7","8","10","12"};
				String[] months_little ={"4","6","9","11"};
				
				// Month numbers are kept as strings, so every lookup below and in the listeners
				// converts the 1-based month with String.valueOf before calling contains.
				final List<String> list_big = Arrays.asList(months_big);
				final List<String> list_little = Arrays.asList(months_little);
			
			/**********
			 	年
			         **********/
			yearWheel = (WheelView) rootView.findViewById(R.id.year);

			yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));// 设置"年"的显示数据
			yearWheel.setCyclic(true);// 可循环滚动
			yearWheel.setLabel("年");// 添加文字
			// For example, year 2015 selects index 25.
			yearWheel.setCurrentItem(year - minYear);
			
			/**********
			 	月
			         **********/
			monthWheel = (WheelView) rootView.findViewById(R.id.month);
			monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
			monthWheel.setCyclic(true);
			monthWheel.setLabel("月");
			// month starts at 0, so 0 selects January.
			monthWheel.setCurrentItem(month);

			/**********
			 	日
			         **********/
			dayWheel = (WheelView) rootView.findViewById(R.id.day);
			if (showDay) {
				dayWheel.setVisibility (View.VISIBLE);
			// 判断大小月及是否闰年
				dayWheel.setCyclic(true);// 可循环滚动
				// month is 0-based here, so month + 1 is the calendar month; 2 is the only month
				// in neither list and so reaches the leap-year test.
				if(list_big.contains(String.valueOf(month + 1))) {
					dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
				}else if(list_little.contains(String.valueOf(month + 1))) {
					dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
				} else if((year) % 4 == 0 &&
						(year) % 100 != 0 || (year) % 400 == 0) {
					// By operator precedence this reads (divisible by 4 and not by 100) or
					// divisible by 400; e.g. 2000 gives 29 days and 2100 gives 28.
					dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
				}else {
					dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
				}
				
				dayWheel.setLabel("日");
				// dayOfMonth starts at 1, unlike month.
				dayWheel.setCurrentItem(dayOfMonth - 1);
			}
			else 
				dayWheel.setVisibility (View.GONE);
			
			// 小时
			hourWheel = (WheelView) rootView.findViewById(R.id.hour);
			minuteWheel = (WheelView) rootView.findViewById(R.id.min);
			// Hour and minute wheels are looked up even when they will be hidden, because the
			// text-size step at the end writes to all five.
			if (showDay && showHour) {
				hourWheel.setVisibility (View.VISIBLE);
				
				hourWheel.setAdapter (new NumericWheelAdapter (0, 23));
				hourWheel.setCyclic (true);
				hourWheel.setLabel ("时");
				hourWheel.setCurrentItem (hourOfDay);
			}
			else
				hourWheel.setVisibility (View.GONE);
			
			// 分钟
			if (showDay && showHour && showMinute) {
				minuteWheel.setVisibility (View.VISIBLE);
				minuteWheel.setAdapter(new NumericWheelAdapter(0,59));
				minuteWheel.setCyclic(true);
				minuteWheel.setLabel("分");
				minuteWheel.setCurrentItem(minute);
			}else
				minuteWheel.setVisibility(View.GONE);
			
			// 年、月变化时更新日的天数
			final YearChangeListener ylistener  = new YearChangeListener(this , list_big, list_little);
			
			final MonthChangeListener mlistener = new MonthChangeListener(this , list_big, list_little);

			// Without days the day wheel is hidden, so no listener is needed to resize it.
			if (showDay) {
				yearWheel.addChangingListener(ylistener);
				monthWheel.addChangingListener(mlistener);
			}
			
			int textSize = 0;
			
			// Integer division happens first: baseTextSize 720 gives 7 * 3 = 21 with hours or 7 *
			// 4 = 28 without, and any value below 100 gives 0.
			if (showHour) 
				textSize = (baseTextSize / 100) * 3;
			else
				textSize = (baseTextSize / 100) * 4;
			
			dayWheel.textSize = textSize;
			monthWheel.textSize = textSize;
			yearWheel.textSize = textSize;
			
			hourWheel.textSize = textSize;
			minuteWheel.textSize = textSize;
		}
		
		// 设置当前显示的根布局
		public void setRootView (View rootView) {
			this.rootView = rootView;
		}
		
		// 返回日期字符串的毫秒数
		public long getTimeMillis () {
			// 必须根据showDay、showHour和showMinute得到相应的格式
			String format = showDay ? "yyyy-MM-dd" : "yyyy-MM";
			// 添加时分
			if(showDay&&showHour) format = "yyyy-MM-dd HH";
			if (showDay&&showHour&&showMinute) format = "yyyy-MM-dd HH:mm";
			// The pattern's fields line up with the pieces getDateText appends; the formatter uses
			// the default locale and time zone.
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			
			Date date = new Date ();
			try {
				// Single-digit values such as "3" still parse under two-letter patterns, because
				// numeric fields accept fewer digits when parsing.
				date = sdf.parse(getDateText());
			} catch (ParseException e) {
				e.printStackTrace ();
				// A parse failure is printed and reported to the caller as 0 rather than thrown.
				return 0;
			}
			
			return date.getTime ();
		}

}
