/*
 * Closes the city list screen through the shared ActivityStack when its back control is clicked,
 * without setting a result.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;

import com.dorrorel.drvhelper.ActivityStack;

/**
 * 交管地点列表返回监听器。
 * 
 */
class JGCityBackListener implements View.OnClickListener {
    final JGCityListActivity activity;
    JGCityBackListener(JGCityListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        ActivityStack.getInstance().finishActivity(activity);
    }
    
}
