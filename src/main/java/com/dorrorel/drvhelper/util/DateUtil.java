/*
 * Static helpers that convert between 10-digit second and 13-digit millisecond timestamps, format
 * them with fixed patterns, and cut a millisecond timestamp back to local midnight; the next-day
 * and three-day helpers shift a Calendar first and then reuse getStartOfDay.
 */
package com.dorrorel.drvhelper.util;

import android.content.Context;

import com.dorrorel.drvhelper.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	
	/**
	 * 将时间戳(13位)转换为秒(10位)
	 * @param timeStamp
	 * @return 秒精度(10位)时间戳
	 */
	public static long normalizeToSeconds(long timeStamp) {
		long timeInSeconds = timeStamp;
		String timeString = String.valueOf(timeStamp);
		// Any value that is not exactly 10 digits is divided by 1000, e.g. 1234567890123 becomes
		// 1234567890.
		if (timeString.length() != 10) {	// 只支持10位到13位的转换
			timeInSeconds = timeStamp / 1000;
		}
		return timeInSeconds;
	}
	
	public static String getWeekdayName(Context context) {
		String[] weeks = context.getResources().getStringArray(R.array.week);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so the index is 0 to 6 and the week array must
		// hold seven names starting with Sunday.
		int d = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		if (d < 0) d = 0;	// 第一个必须为"星期日"
		return weeks[d];
	}
	
	public static boolean containsCurrentDate(String dateText, String formatString) {
		boolean result = false;
		SimpleDateFormat format = new SimpleDateFormat(formatString);
		String curTime = format.format(new Date());
		// Substring test against the current time formatted with formatString, e.g. with
		// "yyyy-MM-dd" it is true when dateText contains today's date.
		if (dateText.contains(curTime)) {
			result = true;
		}
		return result;
	}
	
	/**
	 * 将时间戳(10位)转换为毫秒(13位)
	 * @param timeStamp
	 * @return 毫秒精度(13位)时间戳
	 */
	public static long normalizeToMillis(long timeStamp) {
		long timeInMillis = timeStamp;
		String timeString = String.valueOf(timeStamp);
		// Any value that is not exactly 13 digits is multiplied by 1000, e.g. 1234567890 becomes
		// 1234567890000.
		if (timeString.length() != 13) {	// 只支持10位到13位的转换
			timeInMillis = 1000L * timeStamp;
		}
		return timeInMillis;
	}

	public static String formatDateTime(long timeStamp) {
		long nStamp = normalizeToMillis(timeStamp);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(nStamp));
	}
	
	public static String formatDate(long timeStamp) {
		Date date = new Date(timeStamp);
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
	
	/**
	 * 返回指定毫秒时间戳对应的日期的开始时间(例如: 15:33:15-->0:00:00.000), 精度为毫秒(13位)
	 * @param timeStamp		毫秒时间戳
	 * @return	  指定日期的开始时间(精度为毫秒)，解析失败时为0
	 */
	public static long getStartOfDay(long timeStamp) {
		long startOfDay = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String fmt = format.format(new Date(timeStamp));
		
		Date date = null;
		try {
			// Formatting to "yyyy-MM-dd" and parsing the text back drops the time of day, leaving
			// local midnight of the same date.
			date = format.parse(fmt);
			startOfDay = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return startOfDay;
	}
	
	/**
	 * 返回指定毫秒时间戳的次日开始时间, 精度为毫秒(13位)
	 * @param timeStamp
	 * @return 次日0:00的时间戳
	 */
	public static long getStartOfNextDay(long timeStamp) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(timeStamp));
		// The day is added before truncating, so the last day of a month rolls over into the first
		// day of the next.
		c.add(Calendar.DAY_OF_MONTH, 1);
		return DateUtil.getStartOfDay(c.getTimeInMillis());
	}

	/**
	 * 返回指定毫秒时间戳三天后那一天的开始时间, 精度为毫秒(13位)
	 * @param timeStamp
	 * @return 三天后0:00的时间戳
	 */
	public static long getStartOfDayInThreeDays(long timeStamp) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(timeStamp));
		c.add(Calendar.DAY_OF_MONTH, 3);
		return DateUtil.getStartOfDay(c.getTimeInMillis());
	}
}
