/*
 * Splash screen that fades its image from 20% to full opacity over 1500 ms, with
 * SplashAnimationListener receiving the animation's events. It starts a LocationHelper location
 * request at the same time, without waiting for the fade.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.util.LocationHelper;

public class StartActivity extends BaseActivity {
	/** 开始页图片 */
	private ImageView startImage = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_page_activity_layout);
		startImage = (ImageView) findViewById(R.id.start_page_img);
		AlphaAnimation animation = new AlphaAnimation(0.2f, 1.0f);
		animation.setDuration(1500);
		animation.setAnimationListener(new SplashAnimationListener(this));
		startImage.setAnimation(animation);
		animation.start();
		// 启动定位
		LocationHelper.requestLocation();
	}
}
