/*
 * A static field, so every screen reads and replaces the same user.
 */
package com.dorrorel.drvhelper;

import com.dorrorel.drvhelper.bean.UserBean;

/**
 * 当前会话：登录用户，未登录时为null
 */
public class AppSession {
	public static UserBean user;
}
