/*
 * Wraps the bookkeeping endpoints: listing entry types, adding an entry, and listing the caller's
 * own entries in a time range. Each call copies its arguments into a string map and posts it
 * through BaseApi.postRequest, which returns rtn_no -1 on a local network or parse failure. The
 * single instance is created lazily under the class lock with a second null check, and the private
 * constructor keeps other code from making more.
 */
package com.dorrorel.drvhelper.api;

import com.dorrorel.drvhelper.bean.LPResultBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 财务
 *
 */
public class FinanceApi extends BaseApi {
	private static FinanceApi instance = null;
	private FinanceApi(){}
	public static FinanceApi getInstance(){
		if(instance == null){
			synchronized (FinanceApi.class) {
				if(instance == null){
					instance = new FinanceApi();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 查询记账类型
	 */
	public LPResultBean getFinanceType(long user_id, String secret_key){
		Map<String, String> params = new HashMap<>();
		params.put("user_id", user_id + "");
		// Concatenating with an empty string turns a null key into the text null instead of
		// leaving the value out.
		params.put("secret_key", secret_key + "");
		return this.postRequest("/myAccount/getFinanceType.do", params);
	}
	
	/**
	 * 添加记账
	 */
	public LPResultBean addFinance(long user_id, String secret_key, int ic_money_type, int finance_type_no, float money, long time, String address, String desc, int img_id, String img_url){
		Map<String, String> params = new HashMap<>();
		params.put("user_id", user_id + "");
		params.put("secret_key", secret_key);
		// Float text is used for the amount: 12.5f goes out as 12.5, but values of ten million or
		// more take exponent form, for example 1.0E7.
		params.put("ic_money", money + "");
		params.put("ic_time", time + "");
		params.put("ic_address", address);
		// Server field names differ from the parameter names: the money type goes out as
		// finance_type_type, and desc goes out as ic_reason.
		params.put("finance_type_type", ic_money_type + "");
		params.put("finance_type_no", finance_type_no + "");
		params.put("ic_reason", desc);
		params.put("img_id", img_id + "");
		params.put("img_url", img_url);
		return this.postRequest("/myAccount/addFinance.do", params);
	}
	
	/**
	 * 查询自己的记账信息
	 */
	public LPResultBean getMyFinance(long user_id, String secret_key, long begin_time, long end_time){
		Map<String, String> params = new HashMap<>();
		params.put("user_id", user_id + "");
		params.put("secret_key", secret_key + "");
		// The range start is sent as ic_time and the range end as create_time.
		params.put("ic_time", begin_time + "");
		params.put("create_time", end_time + "");
		return this.postRequest("/myAccount/getMyFinance.do", params);
	}
}
