/*
 * Redraws the province list when message code 1 arrives; the adapter null check lets the message
 * come before the adapter exists.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

class ProvinceListHandler extends Handler
{
    private final ProvinceListActvity activity;


    ProvinceListHandler(ProvinceListActvity activity)
    {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                if (activity.provinceAdapter != null)
                {
                    activity.provinceAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }
}
