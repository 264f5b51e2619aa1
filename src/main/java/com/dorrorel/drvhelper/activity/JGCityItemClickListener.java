/*
 * Returns the tapped city to the screen that started JGCityListActivity, then closes the list.
 */
package com.dorrorel.drvhelper.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.bean.JGCityBean;

/**
 * 交管选择列表项目点击监听器。
 * 
 */
class JGCityItemClickListener implements AdapterView.OnItemClickListener {
    final JGCityListActivity activity;
    JGCityItemClickListener(JGCityListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        
        JGCityBean bean = activity.cities.get(position);
        
        // The JGCityBean goes back under the key "jg" with RESULT_OK. setResult comes before
        // finishing so that the caller receives it.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("jg", bean));
        ActivityStack.getInstance().finishActivity(activity);
    }
    
}
