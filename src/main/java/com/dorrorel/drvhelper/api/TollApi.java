/*
 * Asks the server for the road and bridge toll between two places for a truck, sending user_id,
 * secret_key and the caller's strings through BaseApi.postRequest.
 */
package com.dorrorel.drvhelper.api;

import com.dorrorel.drvhelper.bean.LPResultBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 路桥费查询
 *
 */
public class TollApi extends BaseApi {
	private static TollApi instance;
	private TollApi(){}
	public static TollApi getInstance(){
		if(instance == null){
			synchronized (TollApi.class) {
				instance = new TollApi();
			}
		}
		return instance;
	}
	
	public LPResultBean getTollFee(long user_id, String secret_key, String from, String to, String truck_weight, String goods_weight){
		Map<String, String> params = new HashMap<>();
		params.put("user_id", user_id + "");
		params.put("secret_key", secret_key);
		params.put("from", from);
		params.put("to", to);
		// The weights pass through unchanged, so their units and number format are whatever the
		// caller supplies.
		params.put("truck_weight", truck_weight);
		params.put("goods_weight", goods_weight);
		return postRequest("/luqiaofei/get.do", params);
	}
}
