/*
 * Shows the wifi_ad_activity layout with a title; the activity is its own listener for the title's
 * back view, which finishes the screen through ActivityStack so it also leaves that shared list.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.R;

/**
 * 免费WIFI广告页
 */
public class WifiAdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_ad_activity);
        ((TextView) findViewById(R.id.tv_title_name)).setText("免费WiFi");
        findViewById(R.id.tv_title_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_back) {
            ActivityStack.getInstance().finishActivity(this);
        }
    }
}
