/*
 * Holds one info category as a number, a name and an icon string. It is a plain container with
 * getters and setters and no checks on any value.
 */
package com.dorrorel.drvhelper.bean;

public class InfoTypeBean {
	private int info_type_no;
	private String info_type_name;
	private String info_type_icon;
	public String getInfo_type_icon() {
		return info_type_icon;
	}
	public String getInfo_type_name() {
		return info_type_name;
	}
	public int getInfo_type_no() {
		return info_type_no;
	}
	public void setInfo_type_icon(String info_type_icon) {
		this.info_type_icon = info_type_icon;
	}
	public void setInfo_type_name(String info_type_name) {
		this.info_type_name = info_type_name;
	}
	public void setInfo_type_no(int info_type_no) {
		this.info_type_no = info_type_no;
	}
}
