/*
 * Closes CityListActivity through the shared ActivityStack when clicked; unlike an item tap, it
 * sets no result and no address extra.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;

import com.dorrorel.drvhelper.ActivityStack;

class CityListCloseListener implements View.OnClickListener {
    final CityListActivity activity;

    CityListCloseListener(CityListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ActivityStack.getInstance().finishActivity(activity);
    }
}
