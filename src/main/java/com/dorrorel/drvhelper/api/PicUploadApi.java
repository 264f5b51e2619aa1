/*
 * Sends one image file to the server together with the user id and secret key, through
 * BaseApi.uploadFile; paramName names the form field that carries the file. The single instance is
 * made lazily under the class lock with a second null check.
 */
package com.dorrorel.drvhelper.api;

import com.dorrorel.drvhelper.bean.LPResultBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片上传接口
 *
 */
public class PicUploadApi extends BaseApi {
	private static PicUploadApi instance = null;
	private PicUploadApi(){}
	public static PicUploadApi getInstance(){
		if(instance == null){
			synchronized (PicUploadApi.class) {
				if(instance == null){
					instance = new PicUploadApi();
				}
			}
		}
		return instance;
	}
	
	public LPResultBean uploadPic(long user_id, String secret_key, File file, String paramName){
		Map<String, String> params = new HashMap<>();
		params.put("user_id", user_id + "");
		params.put("secret_key", secret_key);
		return this.uploadFile("/image/uploadPic.do", params, file, paramName);
	}
}
