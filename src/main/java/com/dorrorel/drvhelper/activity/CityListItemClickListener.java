/*
 * Completes a city selection. The tapped city's code and name are written into the activity's
 * selectedAddress, which is returned under the "addr" extra with RESULT_OK before the activity
 * closes.
 */
package com.dorrorel.drvhelper.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.bean.CityBean;

class CityListItemClickListener implements
        AdapterView.OnItemClickListener {
    final CityListActivity activity;

    CityListItemClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        CityBean city = activity.cities.get(position);
        // selectedAddress is updated in place, so any fields it already holds are returned
        // together with the new city.
        activity.selectedAddress.setCity_code(city.getCode());
        activity.selectedAddress.setCity_name(city.getName());
        activity.setResult(Activity.RESULT_OK,
                new Intent().putExtra("addr", activity.selectedAddress));
        ActivityStack.getInstance().finishActivity(activity);
    }
}
