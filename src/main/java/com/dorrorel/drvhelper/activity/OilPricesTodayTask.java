package com.dorrorel.drvhelper.activity;

import android.os.Message;

/**
 * Background job that queries the selected province's prices and passes the reply to the price
 * handler.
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
        // Query first, so the message carries the new reply.
        activity.querySelectedProvince();

        Message msg = new Message();
        msg.what = 806;
        msg.obj = activity.priceJson;

        // Post through the handler, so the views are updated on its thread.
        activity.priceHandler.sendMessage(msg);
    }
}
