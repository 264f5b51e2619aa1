/*
 * Plain data holder for one city's weather, with no logic beyond getters and setters. Text fields
 * start as null and city_id as 0, so readers must allow for values that were never set.
 */
package com.dorrorel.drvhelper.bean;

import java.util.List;

/**
 * Holds one city's current conditions plus a list of daily entries. update_time is a String here,
 * unlike the long timestamps in the other beans.
 */
public class CityWeatherBean {
	private String city;
	private int city_id;
	private String province_city;
	
	private String realtime_advice;
	private String realtime_air_quality;
	private String realtime_weather;
	/**
	 * Kept as received text; nothing here parses or checks its format.
	 */
	private String update_time;
	
	/**
	 * Stays null until setWeathers is called, so readers of the list must check for that.
	 */
	private List<CityWeatherOneDayBean> weathers;

	public String getCity() {
		return city;
	}

	public int getCity_id() {
		return city_id;
	}

	public String getProvince_city() {
		return province_city;
	}

	public String getRealtime_advice() {
		return realtime_advice;
	}

	public String getRealtime_air_quality() {
		return realtime_air_quality;
	}

	public String getRealtime_weather() {
		return realtime_weather;
	}

	public String getUpdate_time() {
		return update_time;
	}

	/**
	 * Returns the stored list itself, so a caller that changes it also changes this bean.
	 */
	public List<CityWeatherOneDayBean> getWeathers() {
		return weathers;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public void setProvince_city(String province_city) {
		this.province_city = province_city;
	}

	public void setRealtime_advice(String realtime_advice) {
		this.realtime_advice = realtime_advice;
	}

	public void setRealtime_air_quality(String realtime_air_quality) {
		this.realtime_air_quality = realtime_air_quality;
	}

	public void setRealtime_weather(String realtime_weather) {
		this.realtime_weather = realtime_weather;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	/**
	 * Keeps the caller's list reference as is, so later changes to that list show up here.
	 */
	public void setWeathers(List<CityWeatherOneDayBean> weathers) {
		this.weathers = weathers;
	}

}
