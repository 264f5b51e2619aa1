/*
 * Asks the server to authorise a MAC address for a user's WiFi access, posting user_id and mac
 * through BaseApi.postRequest.
 */
package com.dorrorel.drvhelper.api;

import com.dorrorel.drvhelper.bean.LPResultBean;

import java.util.HashMap;
import java.util.Map;

/**
 * WiFi认证接口
 */
public class WifiApi extends BaseApi {
	private static WifiApi instance;
	private WifiApi(){}
	public static WifiApi getInstance(){
		if(instance ==null){
			// Created on the first call, without a lock.
			instance = new WifiApi();
		}
		return instance;
	}
	
	public LPResultBean authWifi(long userId, String secretKey, String mac){
		Map<String, String> params = new HashMap<>();
		params.put("user_id", userId + "");
		params.put("mac", mac);
		return this.postRequest("/wifi/auth.do", params);
	}
	
}
