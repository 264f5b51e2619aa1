/*
 * Carries one info item as an id, a title, a summary, an image path, content text and a creation
 * time. It implements Serializable so the whole object can go through Java serialization as a
 * single value.
 */
package com.dorrorel.drvhelper.bean;

import java.io.Serializable;

public class InfoBean implements Serializable {
	/**
	 * The version is fixed at 1L. Changing it, or changing the fields in an incompatible way,
	 * makes copies serialized earlier fail to read back with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private long info_id;
	private String info_title;
	private String info_summary;
	private String info_image_path;
	private String info_content;
	private long create_time;

	public long getCreate_time() {
		return create_time;
	}
	public String getInfo_content() {
		return info_content;
	}
	public long getInfo_id() {
		return info_id;
	}
	public String getInfo_image_path() {
		return info_image_path;
	}
	public String getInfo_summary() {
		return info_summary;
	}
	public String getInfo_title() {
		return info_title;
	}
	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}
	public void setInfo_content(String info_content) {
		this.info_content = info_content;
	}
	public void setInfo_id(long info_id) {
		this.info_id = info_id;
	}
	public void setInfo_image_path(String info_image_path) {
		this.info_image_path = info_image_path;
	}
	public void setInfo_summary(String info_summary) {
		this.info_summary = info_summary;
	}
	public void setInfo_title(String info_title) {
		this.info_title = info_title;
	}

}
