/*
 * Holds a user's account and driver-profile data through plain getters and setters, with no
 * checks. UserApi.updateUserInfo reads id and secret_key for every request, and it sends
 * real_name, driving_license and driving_archives_no only when they are non-empty. The two picture
 * fields hold text, while UserApi.modifyPic sends long image ids.
 */
package com.dorrorel.drvhelper.bean;

/**
 * 用户信息
 *
 */
public class UserBean {
	/**
	 * Stays 0 until set; UserApi.updateUserInfo sends it as user_id.
	 */
	private long id;//用户id
	private String mobile;//手机号
	/**
	 * UserApi.updateUserInfo sends it as secret_key without checking it, so a null value goes into
	 * the request map as null.
	 */
	private String secret_key;//秘钥
	private String real_name;//驾驶员姓名
	private String driving_license;//驾照证号
	private String driving_archives_no;//驾驶员档案编号
	private String s_pic;//小头像
	private String b_pic;//大头像
	public String getB_pic() {
		return b_pic;
	}
	public String getDriving_archives_no() {
		return driving_archives_no;
	}
	public String getDriving_license() {
		return driving_license;
	}
	public long getId() {
		return id;
	}
	public String getMobile() {
		return mobile;
	}
	public String getReal_name() {
		return real_name;
	}
	public String getS_pic() {
		return s_pic;
	}
	public String getSecret_key() {
		return secret_key;
	}
	public void setB_pic(String b_pic) {
		this.b_pic = b_pic;
	}
	public void setDriving_archives_no(String driving_archives_no) {
		this.driving_archives_no = driving_archives_no;
	}
	public void setDriving_license(String driving_license) {
		this.driving_license = driving_license;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
	public void setS_pic(String s_pic) {
		this.s_pic = s_pic;
	}
	public void setSecret_key(String secret_key) {
		this.secret_key = secret_key;
	}
	
}
