package com.dorrorel.drvhelper.activity;

import android.os.Message;

/**
 * Background job that refreshes the current province and passes it to the price handler.
 */
class OilPricesTodayTask implements Runnable
{
    private final OilPricesTodayActivity activity;


    OilPricesTodayTask(OilPricesTodayActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void run()
    {
        // Refresh first, so the message carries the new value.
        activity.refreshCurrentProvince();

        Message msg = new Message();
        msg.what = 806;
        msg.obj = activity.currentProvince;

        // Post through the handler, so the views are updated on its thread.
        activity.priceHandler.sendMessage(msg);
    }
}
