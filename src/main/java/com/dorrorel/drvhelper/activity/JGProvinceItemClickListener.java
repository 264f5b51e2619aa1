/*
 * Opens JGCityListActivity for the tapped province with request code 1, passing its cities under
 * "cities". The chosen city comes back from JGCityItemClickListener under "jg".
 */
package com.dorrorel.drvhelper.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.drvhelper.bean.JGCityBean;

import java.util.ArrayList;

/**
 * 省级项目列表点击监听器。
 * 
 */
class JGProvinceItemClickListener implements AdapterView.OnItemClickListener {
    
    final JGProvinceListActvity activity;
    
    JGProvinceItemClickListener(JGProvinceListActvity activity) {
        this.activity = activity;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        
        // The position indexes provinces directly. getCities() must return an ArrayList, because
        // the Parcelable list extra needs one and the cast fails otherwise.
        ArrayList<JGCityBean> cities = (ArrayList<JGCityBean>) activity.provinces.get(position).getCities();
        
        Intent intent = new Intent(activity, JGCityListActivity.class);
        intent.putParcelableArrayListExtra("cities", cities);
        activity.startActivityForResult(intent, 1);
    }
    
}
