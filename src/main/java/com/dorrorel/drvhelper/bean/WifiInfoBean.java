/*
 * Holds whether a WiFi network has been configured, which starts as false, and an int cipher type;
 * both change only through the setters.
 */
package com.dorrorel.drvhelper.bean;

/**
 * wifi信息
 */
public class WifiInfoBean {
	private boolean isConfig = false;//是否配置网络
	private int cipherType;//密码类型

	public int getCipherType() {
		return cipherType;
	}

	public boolean isConfig() {
		return isConfig;
	}

	public void setCipherType(int cipherType) {
		this.cipherType = cipherType;
	}

	public void setConfig(boolean isConfig) {
		this.isConfig = isConfig;
	}

	
}
