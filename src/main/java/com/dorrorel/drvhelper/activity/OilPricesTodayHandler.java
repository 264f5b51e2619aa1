/*
 * Shows today's prices for the selected province once the background query signals with message
 * code 806. The handler parses the activity's priceJson into currentPriceBean. It then fills the
 * three price views, or toasts that no data exists, and closes the loading dialog.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.OilPriceBean;
import com.dorrorel.drvhelper.util.JsonUtil;

class OilPricesTodayHandler extends Handler
{
    private final OilPricesTodayActivity activity;


    OilPricesTodayHandler(OilPricesTodayActivity activity)
    {
        this.activity = activity;
    }


    /**
     * Reads currentPriceBean, so it must run after handleMessage has set that field.
     */
    private void showPrices()
    {
        // With no data, the toast names the selected province instead of showing blank prices.
        if (activity.currentPriceBean == null)
        {
            activity.showToast("暂无" + activity.selectedProvinceView.getText() + "油价数据！");
        }
        else
        {
            activity.zeroPriceView.setText(activity.currentPriceBean.getOil0());
            activity.ninetyPriceView.setText(activity.currentPriceBean.getOil90());
            activity.ninetyThreePriceView.setText(activity.currentPriceBean.getOil93());
        }
    }


    @Override
    public void handleMessage(Message msg)
    {
        // Skips every update once the activity is destroyed.
        if (activity.isActivityDestroyed())
        {
            return;
        }

        switch (msg.what)
        {
            case 806:
                // Parses the activity's priceJson text, which the task refreshed just before
                // sending.
                activity.currentPriceBean = JsonUtil.parseObject(activity.priceJson, OilPriceBean.class);
                showPrices();

                activity.loadingDialog.dismiss();
                break;
        }
    }

}
