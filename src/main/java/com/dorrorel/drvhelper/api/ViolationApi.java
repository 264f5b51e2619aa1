/*
 * Submits a traffic-violation query for one truck, copying every field of a VVQueryBean into the
 * form post through BaseApi.postRequest. The bean must not be null, and its text fields are put
 * into the map even when they are null. The single instance is made lazily under the class lock
 * with a second null check.
 */
package com.dorrorel.drvhelper.api;

import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.bean.VVQueryBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 违章查询
 *
 */
public class ViolationApi extends BaseApi {
	private static ViolationApi instance = null;
	private ViolationApi(){}
	public static ViolationApi getInstance(){
		if(instance == null){
			synchronized (ViolationApi.class) {
				if(instance == null){
					instance = new ViolationApi();
				}
			}
		}
		return instance;
	}
	public LPResultBean queryViolation(VVQueryBean param){
		Map<String, String> params = new HashMap<>();
		// The user and truck ids are longs, so they always go out as digits, and an id left unset
		// in the bean is sent as 0.
		params.put("user_id", param.getUser_id() + "");
		params.put("secret_key", param.getSecret_key());
		params.put("truck_id", param.getTruck_id() + "");
		params.put("truck_no", param.getTruck_no());
		params.put("province", param.getProvince());
		params.put("city", param.getCity());
		params.put("carorg", param.getCarorg());
		params.put("lstype", param.getLstype());
		params.put("engineno", param.getEngineno());
		params.put("frameno", param.getFrameno());
		return this.postRequest("/violation/query.do", params);
	}
	
}
