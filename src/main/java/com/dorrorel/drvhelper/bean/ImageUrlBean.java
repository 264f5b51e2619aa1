/*
 * Pairs a big image and a small image, each as a String and a long id. The two pairs are
 * independent fields, and no check here links one to the other.
 */
package com.dorrorel.drvhelper.bean;

public class ImageUrlBean {
	private String big_img;
	private long big_img_id;
	private String small_img;
	private long small_img_id;

	public String getBig_img() {
		return big_img;
	}
	public long getBig_img_id() {
		return big_img_id;
	}
	public String getSmall_img() {
		return small_img;
	}
	public long getSmall_img_id() {
		return small_img_id;
	}
	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}
	public void setBig_img_id(long big_img_id) {
		this.big_img_id = big_img_id;
	}
	public void setSmall_img(String small_img) {
		this.small_img = small_img;
	}
	public void setSmall_img_id(long small_img_id) {
		this.small_img_id = small_img_id;
	}

}
