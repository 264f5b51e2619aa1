/*
 * Reads news items for one type number, and the list of news types, by posting to the info
 * endpoints through BaseApi.postRequest.
 */
package com.dorrorel.drvhelper.api;

import com.dorrorel.drvhelper.bean.LPResultBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 资讯
 *
 */
public class InfoApi extends BaseApi{
	private static InfoApi instance = null;
	public static InfoApi getInstance(){
		if(instance == null){
			synchronized(InfoApi.class){
				instance = new InfoApi();
			}
		}
		return instance;
	}
	/**
	 * 查询资讯列表
	 */
	public LPResultBean getInfoList(int infoTypeNo){
		Map<String, String> params = new HashMap<>();
		params.put("info_type_no", infoTypeNo + "");
		return this.postRequest("/info/getInfoList.do", params);
	}
	
	/**
	 * 查询资讯类型
	 */
	public LPResultBean getInfoTypes(){
		// Passes null instead of a map, so HttpUtil.postForm receives no parameter object for this
		// request.
		return this.postRequest("/info/getInfoTypes.do", null);
	}
}
