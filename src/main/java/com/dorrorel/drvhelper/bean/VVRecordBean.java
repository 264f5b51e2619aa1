/*
 * Holds one record's time, address and content as text and its price and score as ints; nothing is
 * validated, so a missing number reads as 0.
 */
package com.dorrorel.drvhelper.bean;

/**
 * 一条违章记录
 */
public class VVRecordBean {
	private String time;
	private int price;
	private int score;
	private String address;
	private String content;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
