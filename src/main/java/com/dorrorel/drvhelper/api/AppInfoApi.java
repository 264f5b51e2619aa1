/*
 * Fetches the app version from the server with a form post that has no fields, and exposes the
 * address for downloading the app. getInstance builds one shared object lazily, under the class
 * lock with a second null check.
 */
package com.dorrorel.drvhelper.api;

import com.dorrorel.drvhelper.bean.LPResultBean;

import java.util.HashMap;

/**
 * App信息
 *
 */
public class AppInfoApi extends BaseApi {
	private static String versionPath = "/appInfo/getAppVersion.do";
	/**
	 * Built once at class load from the drvhelper.server system property, so a later change to
	 * that property does not move this address, while BaseApi requests read the property on every
	 * call.
	 */
	public static String downloadUrl = System.getProperty("drvhelper.server", "http://203.0.113.47:8080") + "/DrvHelperApi/appInfo/download.do";
	
	public static AppInfoApi instance = null;
	
	public static AppInfoApi getInstance(){
		if(instance == null){
			synchronized (AppInfoApi.class) {
				if(instance == null){
					instance = new AppInfoApi();
				}
			}
		}
		return instance;
	}
	/**
	 * 获取App版本号
	 */
	public LPResultBean getAppVersion(){
		HashMap<String, String> params = new HashMap<>();
		return this.postRequest(versionPath, params);
	}
}
