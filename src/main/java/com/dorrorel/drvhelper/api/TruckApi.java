/*
 * Lists, adds, deletes and edits a user's trucks on the server; each call posts user_id and
 * secret_key plus its own fields through BaseApi.postRequest. addTruck and updateTruck read their
 * fields from a TruckBean and map bean names to server names: truck_no to truck_num,
 * registration_no to truck_jia, and engine_no to truck_engine. getInstance constructs the object
 * under the class lock when it sees instance null.
 */
package com.dorrorel.drvhelper.api;

import android.text.TextUtils;

import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.bean.TruckBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆接口
 *
 */
public class TruckApi extends BaseApi {
	private static TruckApi instance;
	private TruckApi(){}
	public static TruckApi getInstance(){
		if(instance == null){
			synchronized (TruckApi.class) {
				instance = new TruckApi();
			}
		}
		return instance;
	}

	public LPResultBean getTrucks(long user_id, String secret_key, long create_time){
		Map<String, String> params = new HashMap<>();
		params.put("user_id", user_id + "");
		params.put("secret_key", secret_key);
		params.put("create_time", create_time + "");
		return postRequest("/truck/get.do", params);
	}
	
	public LPResultBean addTruck(long user_id, String secret_key, TruckBean truck){
		Map<String, String> params = new HashMap<>();
		params.put("user_id", user_id + "");
		params.put("secret_key", secret_key);
		// Here every text field is put into the map even when it is null, because HashMap accepts
		// null values; updateTruck instead skips empty ones.
		params.put("truck_type", truck.getTruck_type());
		params.put("tractor_type", truck.getTractor_type());
		params.put("truck_num", truck.getTruck_no());
		params.put("truck_jia", truck.getRegistration_no());
		params.put("truck_engine", truck.getEngine_no());
		// Dimensions are turned into text by concatenation, in whatever form the getters' types
		// give.
		params.put("truck_length", truck.getTruck_length()+"");
		params.put("truck_width", truck.getTruck_width()+"");
		params.put("truck_height", truck.getTruck_height()+"");
		return postRequest("/truck/add.do", params);
	}
	
	public LPResultBean deleteTruck(long user_id, String secret_key, long truck_id){
		Map<String, String> params = new HashMap<>();
		params.put("user_id", user_id + "");
		params.put("secret_key", secret_key);
		params.put("truck_id", truck_id + "");
		return postRequest("/truck/delete.do", params);
	}
	
	public LPResultBean updateTruck(long user_id, String secret_key, TruckBean truck){
		Map<String, String> params = new HashMap<>();
		params.put("user_id", user_id + "");
		params.put("secret_key", secret_key);
		params.put("truck_id", truck.getTruck_id() + "");
		// Text fields that are null or empty are left out, so only those set in the bean are sent.
		// truck_id and the three dimensions go out every time, as whatever the getters return.
		if(!TextUtils.isEmpty(truck.getTruck_type()))
		params.put("truck_type", truck.getTruck_type());
		if(!TextUtils.isEmpty(truck.getTractor_type()))
		params.put("tractor_type", truck.getTractor_type());
		if(!TextUtils.isEmpty(truck.getTruck_no()))
		params.put("truck_num", truck.getTruck_no());
		if(!TextUtils.isEmpty(truck.getRegistration_no()))
		params.put("truck_jia", truck.getRegistration_no());
		if(!TextUtils.isEmpty(truck.getEngine_no()))
		params.put("truck_engine", truck.getEngine_no());
		params.put("truck_length", truck.getTruck_length()+"");
		params.put("truck_width", truck.getTruck_width()+"");
		params.put("truck_height", truck.getTruck_height()+"");
		return postRequest("/truck/updateTruckInfo.do", params);
	}
}
