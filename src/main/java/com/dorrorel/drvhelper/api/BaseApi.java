/*
 * Sends form posts and file uploads to the server and turns every reply into an LPResultBean, so
 * subclass calls get a bean back on every path. The base address is read from the drvhelper.server
 * system property on each call, with a fixed fallback, and the endpoint path is appended after
 * /DrvHelperApi. uploadFile only forwards to sendFileRequest, giving subclasses one upload entry
 * point.
 */
package com.dorrorel.drvhelper.api;

import android.text.TextUtils;

import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.util.HttpUtil;
import com.dorrorel.drvhelper.util.JsonUtil;

import java.io.File;
import java.util.Map;

/**
 * Api基类
 *
 */
public class BaseApi {
	
	/**
	 * A null or empty reply becomes rtn_no -1 with a network-error message, and a reply JsonUtil
	 * cannot map becomes rtn_no -1 with a JSON-parse-error message, so -1 marks both local
	 * failures.
	 */
	protected LPResultBean postRequest(String path, Map<String, String> params){
		LPResultBean baseBean = null;
		String json = HttpUtil.postForm(System.getProperty("drvhelper.server", "http://203.0.113.47:8080") + "/DrvHelperApi" + path, params);
		if(TextUtils.isEmpty(json)){
			baseBean = new LPResultBean();
			baseBean.setRtn_no(-1);
			baseBean.setRtn_msg("网络错误");
		} else {
			// The reply is trimmed before parsing here, while sendFileRequest parses the reply
			// text as received.
			baseBean = JsonUtil.fromJson(json.trim(), LPResultBean.class);
			if(baseBean == null){
				baseBean = new LPResultBean();
				baseBean.setRtn_no(-1);
				baseBean.setRtn_msg("JSON解析错误");
			}
		}
		return baseBean;
	}
	
	/**
	 * Handles failures the same way as postRequest, but sends through HttpUtil.uploadFile and
	 * prints the target address, the file and the raw reply to standard output.
	 */
	protected LPResultBean sendFileRequest(String path, Map<String, String> params, File file, String paramName){
		LPResultBean baseBean = null;
		String json = HttpUtil.uploadFile(System.getProperty("drvhelper.server", "http://203.0.113.47:8080") + "/DrvHelperApi" + path, params, file, paramName);
		// params hold the secret key, so they are not printed
		System.out.println("JSON:"+System.getProperty("drvhelper.server", "http://203.0.113.47:8080")+"/DrvHelperApi"+path+":file:"+file);
		System.out.println("json:"+json);
		if(TextUtils.isEmpty(json)){
			baseBean = new LPResultBean();
			baseBean.setRtn_no(-1);
			baseBean.setRtn_msg("网络错误");
		} else {
			baseBean = JsonUtil.fromJson(json, LPResultBean.class);
			if(baseBean == null){
				baseBean = new LPResultBean();
				baseBean.setRtn_no(-1);
				baseBean.setRtn_msg("JSON解析错误");
			}
		}
		return baseBean;
	}
	
	protected LPResultBean uploadFile(String path, Map<String, String> params, File file, String paramName){
		return sendFileRequest(path, params, file, paramName);
	}
}
