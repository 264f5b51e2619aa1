/*
 * Covers the account calls: requesting a verification code, registering, logging in, changing or
 * resetting the password, editing profile fields and setting avatar image ids. Each method fills a
 * string map and posts it through BaseApi.postRequest. The mobile number is sent as username for
 * register, login and resetPwd, and the calls that act on an existing account carry user_id and
 * secret_key. The single instance is made lazily under the class lock with a second null check.
 */
package com.dorrorel.drvhelper.api;

import android.text.TextUtils;

import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户相关接口
 */
public class UserApi extends BaseApi {
	private static UserApi instance = null;
	private UserApi(){}
	public static UserApi getInstance(){
		if(instance == null){
			synchronized (UserApi.class) {
				if(instance == null){
					instance = new UserApi();
				}
			}
		}
		return instance;
	}
	public LPResultBean getVerifyCode(String mobile){
		Map<String, String> params = new HashMap<>();
		params.put("mobile", mobile);
		return this.postRequest("/user/getVerifyCode.do", params);
	}
	
	public LPResultBean register(String mobile, String pwd, String verify){
		Map<String, String> params = new HashMap<>();
		params.put("username", mobile);
		params.put("password", pwd);
		params.put("verify_code", verify);
		return this.postRequest("/user/register.do", params);
	}
	
	public LPResultBean login(String mobile, String pwd){
		Map<String, String> params = new HashMap<>();
		params.put("username", mobile);
		params.put("password", pwd);
		return this.postRequest("/user/login.do", params);
	}
	
	/**
	 * Needs the old password as well as the secret key, while resetPwd sets a new password from
	 * only the mobile number and a verification code.
	 */
	public LPResultBean changePwd(long user_id, String old_pwd, String new_pwd, String secret_key){
		Map<String, String> params = new HashMap<>();
		params.put("user_id", user_id+"");
		params.put("old_password", old_pwd);
		params.put("new_password", new_pwd);
		params.put("secret_key", secret_key);
		return this.postRequest("/user/changePwd.do", params);
	}
	/**
	 * 重置密码
	 */
	public LPResultBean resetPwd(String mobile, String new_pwd, String verify_code){
		Map<String, String> params = new HashMap<>();
		params.put("username", mobile);
		params.put("new_password", new_pwd);
		params.put("verify_code", verify_code);
		return this.postRequest("/user/resetPwd.do", params);
	}
	
	public LPResultBean updateUserInfo(UserBean user){
		Map<String, String> params = new HashMap<>();
		// user must not be null, since its getters are called right away; the id goes out as
		// decimal text, 0 when it was never set.
		params.put("user_id", user.getId() + "");
		params.put("secret_key", user.getSecret_key());
		// Each profile field is sent only when non-empty. For example, a bean with only real_name
		// set produces a request with user_id, secret_key and real_name, and driving_license and
		// driving_archives_no are left out.
		if(!TextUtils.isEmpty(user.getReal_name())) {
			params.put("real_name", user.getReal_name());
		}
		if(!TextUtils.isEmpty(user.getDriving_license())) {
			params.put("driving_license", user.getDriving_license());
		}
		if(!TextUtils.isEmpty(user.getDriving_archives_no())) {
			
			params.put("driving_archives_no", user.getDriving_archives_no());
		}
		return this.postRequest("/user/updateUserInfo.do", params);
	}
	
	public LPResultBean modifyPic(long user_id, String secret_key, long big_img_id, long small_img_id){
		Map<String, String> params = new HashMap<>();
		params.put("user_id", user_id + "");
		params.put("secret_key", secret_key);
		// Both image ids are longs sent as decimal text.
		params.put("big_img_id", big_img_id + "");
		params.put("small_img_id", small_img_id + "");
		return this.postRequest("/user/modifyPic.do", params);
	}
	
}
