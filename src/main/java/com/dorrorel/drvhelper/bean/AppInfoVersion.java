/*
 * Holds one int version_code, 0 until set, behind a getter and setter.
 */
package com.dorrorel.drvhelper.bean;

/**
 * App版本信息
 */
public class AppInfoVersion {
	private int version_code;

	public int getVersion_code() {
		return version_code;
	}

	public void setVersion_code(int version_code) {
		this.version_code = version_code;
	}
}
