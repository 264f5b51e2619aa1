/*
 * getOilPrices posts to /oilPrice/getAll.do with no parameters and returns BaseApi's result bean;
 * getInstance creates the single instance on first call.
 */
package com.dorrorel.drvhelper.api;

import com.dorrorel.drvhelper.bean.LPResultBean;

/**
 * 全国油价接口
 */
public class OilPriceApi extends BaseApi {
	private static OilPriceApi instance;
	private OilPriceApi(){}
	public static OilPriceApi getInstance(){
		if(instance == null){
			synchronized (OilPriceApi.class) {
				if(instance == null){
					instance = new OilPriceApi();
				}
			}
		}
		return instance;
	}

	public LPResultBean getOilPrices(){
		return postRequest("/oilPrice/getAll.do", null);
	}
}
