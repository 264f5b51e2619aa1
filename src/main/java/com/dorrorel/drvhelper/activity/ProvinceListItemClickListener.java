/*
 * Handles a tap on a province row in one of two modes chosen by the activity's provinceType. With
 * type 100, the chosen ProvinceBean is returned to the caller as the "pro" extra with RESULT_OK
 * and the picker closes. Otherwise the province's cities, and a SelectAddrBean holding its code
 * and name, are passed to CityListActivity, which is started for a result with request code 1.
 */
package com.dorrorel.drvhelper.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.bean.CityBean;
import com.dorrorel.drvhelper.bean.ProvinceBean;
import com.dorrorel.drvhelper.bean.SelectAddrBean;

import java.util.ArrayList;

class ProvinceListItemClickListener implements AdapterView.OnItemClickListener
{
    private final ProvinceListActvity activity;


    ProvinceListItemClickListener(ProvinceListActvity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ProvinceBean bean = activity.provinceList.get(position);
        if (activity.provinceType == 100)
        {
            bean.setName(bean.getName());
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("pro", bean));
            ActivityStack.getInstance().finishActivityByClass(ProvinceListActvity.class);
        }
        else
        {
            Intent intent = new Intent(activity, CityListActivity.class);
            // The cast succeeds only if getCities returns an ArrayList, the type that
            // putParcelableArrayListExtra takes.
            ArrayList<CityBean> cityList = (ArrayList<CityBean>) bean.getCities();

            SelectAddrBean addr = new SelectAddrBean();
            addr.setProvince_code(bean.getCode());
            addr.setProvince_name(bean.getName());

            intent.putParcelableArrayListExtra("cities", cityList);
            intent.putExtra("addr", addr);
            activity.startActivityForResult(intent, 1);
        }
    }

}
