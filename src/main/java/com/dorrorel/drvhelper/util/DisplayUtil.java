/*
 * Reads the screen width and density on first use, caches them in static fields and converts dp to
 * pixels with the cached density; a cached value is read only while it is still zero.
 */
package com.dorrorel.drvhelper.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕显示信息相关的工具方法<br>
 * 包含获得屏幕宽度，获得屏幕密度
 * 
 */
public class DisplayUtil {
	
	/**
	 * 屏幕的宽度，默认为0，需要通过 {@link #getScreenWidth(Context)} 初始化
	 */
	private static int screenWidth = 0;
	
	/**
	 * 屏幕的高度，默认为0
	 */
	private static int screenHeight = 0;
	
	/**
	 * 屏幕密度(dp)，默认为0，需要通过 {@link #getDensity(Context)} 初始化
	 */
	private static float density = 0.0f;
	
	/**
	 * 屏幕密度(dpi)，默认为0
	 */
	private static int densityDpi  = 0;
	
	/**
	 * 获得屏幕宽度
	 * @return screenWidth
	 */
	public static int getScreenWidth(Context context) {
		// Zero means "not yet read"; once set, the width stays fixed even if the display changes
		// later.
		if (screenWidth == 0) {
			screenWidth =  ((WindowManager) context.getSystemService(
					Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		}
		return screenWidth;
	}

	/**
	 * 将dp(除以分辨率密度)像素值转换为实际像素值
	 * @param context
	 * @param dp
	 * @return 实际像素值
	 */
	public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 15dp
        // at density 1.5 gives 22.5 + 0.5, which is 23 px.
        return (int) ((dp * getDensity(context)) + 0.5f);
    }


	/**
	 * 
	 * 获得屏幕密度(dp)，获取失败时为1
	 * 
	 * @return density
	 */
	public static float getDensity(Context context) {
		if (density == 0f) {
			try {
				DisplayMetrics dm = new DisplayMetrics();
				((WindowManager) context			// 获得屏幕信息
						.getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay().getMetrics(dm);
				density = dm.density;
			} catch (Exception e) {
				e.printStackTrace();
				density = 1;
			}
		}
		return density;
	}
}
