/*
 * Posts user feedback: sendFeedback puts the text under the content key, hands it to
 * BaseApi.postRequest for /feedback/add.do and returns that call's LPResultBean. getInstance
 * creates the single instance on first use.
 */
package com.dorrorel.drvhelper.api;

import com.dorrorel.drvhelper.bean.LPResultBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈接口
 */
public class FeedbackApi extends BaseApi {
	private static FeedbackApi instance = null;
	private FeedbackApi(){}
	public static FeedbackApi getInstance(){
		if(instance == null){
			synchronized (FeedbackApi.class) {
				if(instance == null){
					instance = new FeedbackApi();
				}
			}
		}
		return instance;
	}

	public LPResultBean sendFeedback(String content){
		Map<String, String> params = new HashMap<>();
		params.put("content", content);
		return this.postRequest("/feedback/add.do", params);
	}
}
