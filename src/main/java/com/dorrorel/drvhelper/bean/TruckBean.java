/*
 * Describes one truck that belongs to a user: ids, the truck, engine and registration numbers, two
 * type strings, four float measurements, a default flag and a creation time. It is Serializable
 * for Java serialization and Cloneable, so clone can hand out a separate object carrying the same
 * field values. It has no logic beyond the accessors and clone.
 */
package com.dorrorel.drvhelper.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Transient;

@SuppressWarnings("deprecation")
public class TruckBean implements Serializable, Cloneable {
	/**
	 * Carries the afinal sqlite Transient annotation, so that library's table mapping does not
	 * treat this constant as a column.
	 */
	@Transient
	private static final long serialVersionUID = 1L;

	private long truck_id;
	private long user_id;
	private String truck_no;
	private String engine_no;
	private String registration_no;
	private String truck_type;
	private String tractor_type;
	private float truck_length;
	private float truck_width;
	private float truck_height;
	private float truck_rareweight;
	/**
	 * is_default is an int flag, not a boolean, and nothing here limits it to particular values.
	 */
	private int is_default;
	private long create_time;

	public long getCreate_time() {
		return create_time;
	}

	public String getEngine_no() {
		return engine_no;
	}

	public int getIs_default() {
		return is_default;
	}

	public String getRegistration_no() {
		return registration_no;
	}

	public String getTractor_type() {
		return tractor_type;
	}

	public float getTruck_height() {
		return truck_height;
	}

	public long getTruck_id() {
		return truck_id;
	}

	public float getTruck_length() {
		return truck_length;
	}

	public String getTruck_no() {
		return truck_no;
	}

	public float getTruck_rareweight() {
		return truck_rareweight;
	}

	public String getTruck_type() {
		return truck_type;
	}

	public float getTruck_width() {
		return truck_width;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public void setEngine_no(String engine_no) {
		this.engine_no = engine_no;
	}

	public void setIs_default(int is_default) {
		this.is_default = is_default;
	}

	public void setRegistration_no(String registration_no) {
		this.registration_no = registration_no;
	}

	public void setTractor_type(String tractor_type) {
		this.tractor_type = tractor_type;
	}

	public void setTruck_height(float truck_height) {
		this.truck_height = truck_height;
	}

	public void setTruck_id(long truck_id) {
		this.truck_id = truck_id;
	}

	public void setTruck_length(float truck_length) {
		this.truck_length = truck_length;
	}

	public void setTruck_no(String truck_no) {
		this.truck_no = truck_no;
	}

	public void setTruck_rareweight(float truck_rareweight) {
		this.truck_rareweight = truck_rareweight;
	}

	public void setTruck_type(String truck_type) {
		this.truck_type = truck_type;
	}

	public void setTruck_width(float truck_width) {
		this.truck_width = truck_width;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	/**
	 * Returns a shallow copy. The class implements Cloneable, so super.clone copies every field
	 * directly, and the copy shares only the String references, which are immutable.
	 */
	@Override
	public Object clone() {
		TruckBean o = null;
		try {
			o = (TruckBean) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			// This path runs only if super.clone throws. It builds the copy through setters over
			// the same thirteen fields, so it must be extended whenever a field is added.
			o = new TruckBean();
			o.setTruck_id(truck_id);
			o.setUser_id(user_id);
			o.setTruck_no(truck_no);
			o.setEngine_no(engine_no);
			o.setRegistration_no(registration_no);
			o.setTruck_type(truck_type);
			o.setTractor_type(tractor_type);
			o.setTruck_length(truck_length);
			o.setTruck_width(truck_width);
			o.setTruck_height(truck_height);
			o.setTruck_rareweight(truck_rareweight);
			o.setIs_default(is_default);
			o.setCreate_time(create_time);
		}
		return o;
	}
}
