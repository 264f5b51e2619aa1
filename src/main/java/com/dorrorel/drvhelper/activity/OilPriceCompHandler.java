/*
 * Receives the oil price list reply, message code 807, on the handler's thread. On success (arg1
 * == 1) the result JSON is parsed into the activity's oilPriceList and sortPrices orders it.
 * Otherwise the server's message is toasted.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.bean.OilPriceBean;
import com.dorrorel.drvhelper.util.JsonUtil;

class OilPriceCompHandler extends Handler
{
    private final OilPriceCompActivity activity;


    OilPriceCompHandler(OilPriceCompActivity activity)
    {
        this.activity = activity;
    }


    public void handleMessage(Message msg)
    {
        // A late reply for a destroyed activity is dropped.
        if (activity.isActivityDestroyed())
        {
            return;
        }

        switch (msg.what)
        {
            case 807:
                LPResultBean result = (LPResultBean) msg.obj;
                if (msg.arg1 == 1)
                {
                    String res = result.getResult().toString();
                    activity.oilPriceList = JsonUtil.parseList(res, OilPriceBean.class);
                    // Sorting right after parsing means the list first appears already ordered by
                    // the selected oil type.
                    activity.sortPrices();
                }
                else
                {
                    activity.showToast(result.getRtn_msg());
                }
                break;
            default:
        }
    }
}
