/*
 * Reports a user's position, speed and heading, along with the mobile number and IMEI, to the
 * userPoi update endpoint through BaseApi.postRequest. getInstance creates the object on its first
 * call, without taking a lock.
 */
package com.dorrorel.drvhelper.api;

import com.dorrorel.drvhelper.bean.LPResultBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 位置信息接口
 */
public class LocationApi extends BaseApi {
	private static LocationApi instance;
	private LocationApi(){}
	public static LocationApi getInstance(){
		if(instance == null){
			instance = new LocationApi();
		}
		return instance;
	}
	
	public LPResultBean updateLocation(long user_id, String mobile, String imei, double longitude, double latitude, String address, float speed, float direction){
		Map<String, String> params = new HashMap<>();
		params.put("user_id", user_id + "");
		params.put("mobile", mobile);
		params.put("imei", imei);
		// Doubles become Java decimal text: 116.397 goes out as 116.397, but magnitudes below
		// 0.001 take exponent form, for example 1.0E-4.
		params.put("longitude", longitude + "");
		params.put("latitude", latitude + "");
		params.put("address", address);
		params.put("speed", speed + "");
		params.put("direction", direction + "");
		return postRequest("/userPoi/update.do", params);
	}
	
}
