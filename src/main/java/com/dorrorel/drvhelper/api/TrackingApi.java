/*
 * track sends the id as a decimal string under the key id to /tracking/track.do, so 12 goes out as
 * "12"; getInstance creates the single instance.
 */
package com.dorrorel.drvhelper.api;

import com.dorrorel.drvhelper.bean.LPResultBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能使用统计接口
 */
public class TrackingApi extends BaseApi {
	private static TrackingApi instance;
	private TrackingApi(){}
	public static TrackingApi getInstance(){
		if(instance == null){
			synchronized (TrackingApi.class) {
				if(instance == null){
					instance = new TrackingApi();
				}
			}
		}
		return instance;
	}

	public LPResultBean track(int id){
		Map<String, String> params = new HashMap<>();
		params.put("id", id + "");
		return postRequest("/tracking/track.do", params);
	}
}
