package com.dorrorel.drvhelper.api;

import com.dorrorel.drvhelper.bean.LPResultBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能使用统计接口
 */
public class TrackingService extends BaseApi {
	private static TrackingService instance;
	private TrackingService(){}
	public static TrackingService getInstance(){
		if(instance == null){
			synchronized (TrackingService.class) {
				if(instance == null){
					instance = new TrackingService();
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
