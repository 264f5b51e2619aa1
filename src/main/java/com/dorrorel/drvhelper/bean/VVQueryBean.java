/*
 * Collects the inputs for ViolationApi.queryViolation, which copies each field into a form
 * parameter of the same name. There are only getters and setters, with no checks, so unset fields
 * go out as 0 for the ids and as null values for the text fields.
 */
package com.dorrorel.drvhelper.bean;

/**
 * 违章查询
 *
 */
public class VVQueryBean {
	/**
	 * Together with secret_key, identifies the caller on every violation query.
	 */
	private long user_id;//用户ID
	private String secret_key;//用户秘钥
	/**
	 * The truck id and the plate number are both sent, so the two should describe the same truck.
	 */
	private long truck_id;//车辆ID
	private String truck_no;//车牌号
	private String province;//车牌归属省
	private String city;//车牌归属市
	private String carorg;//车辆所属机关
	private String lstype;//车辆类型
	private String engineno;//发动机号
	private String frameno;//车架号

	public String getCarorg() {
		return carorg;
	}

	public String getCity() {
		return city;
	}

	public String getEngineno() {
		return engineno;
	}

	public String getFrameno() {
		return frameno;
	}

	public String getLstype() {
		return lstype;
	}

	public String getProvince() {
		return province;
	}

	public String getSecret_key() {
		return secret_key;
	}

	public long getTruck_id() {
		return truck_id;
	}

	public String getTruck_no() {
		return truck_no;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setCarorg(String carorg) {
		this.carorg = carorg;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEngineno(String engineno) {
		this.engineno = engineno;
	}

	public void setFrameno(String frameno) {
		this.frameno = frameno;
	}

	public void setLstype(String lstype) {
		this.lstype = lstype;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSecret_key(String secret_key) {
		this.secret_key = secret_key;
	}

	public void setTruck_id(long truck_id) {
		this.truck_id = truck_id;
	}

	public void setTruck_no(String truck_no) {
		this.truck_no = truck_no;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}
}
