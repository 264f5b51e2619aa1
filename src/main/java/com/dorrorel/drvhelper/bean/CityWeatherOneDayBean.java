/*
 * Holds one day's weather as five strings, all null until set; nothing converts temp or wind to
 * numbers, so they stay exactly as given.
 */
package com.dorrorel.drvhelper.bean;

/**
 * 一天的天气
 */
public class CityWeatherOneDayBean {
	private String weather;
	private String temp;
	private String wind;
	private String img_day;
	private String img_night;

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getImg_day() {
		return img_day;
	}

	public void setImg_day(String img_day) {
		this.img_day = img_day;
	}

	public String getImg_night() {
		return img_night;
	}

	public void setImg_night(String img_night) {
		this.img_night = img_night;
	}
}
