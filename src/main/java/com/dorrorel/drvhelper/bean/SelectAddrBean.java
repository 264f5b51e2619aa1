/*
 * Records a chosen province and city, each as a name and an int code. It is Serializable so the
 * selection can be passed as a single value.
 */
package com.dorrorel.drvhelper.bean;

import java.io.Serializable;

public class SelectAddrBean implements Serializable {
	/**
	 * The serial version is fixed, and altering it makes selections serialized earlier unreadable.
	 */
	private static final long serialVersionUID = -4807438215236412695L;
	private String province_name;
	private int province_code;
	private String city_name;
	private int city_code;

	public int getCity_code() {
		return city_code;
	}

	public String getCity_name() {
		return city_name;
	}

	public int getProvince_code() {
		return province_code;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setCity_code(int city_code) {
		this.city_code = city_code;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setProvince_code(int province_code) {
		this.province_code = province_code;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

}
