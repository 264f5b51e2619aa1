package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dorrorel.drvhelper.api.OilPriceApi;
import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.cache.FileCache;
import com.dorrorel.drvhelper.cache.FileCacheFactory;

/**
 * used for getting oil price through http api.
 */
public class OilPriceGetAllRunnable extends BaseHttpRunnable {
    private Handler handler;

    public OilPriceGetAllRunnable(Handler handler) {
        this.handler = handler;
    }

    @Override
    public LPResultBean fetch() {
        LPResultBean result;
        FileCache cache = FileCacheFactory.getSharedCache();
        String cached = cache.readValue("oil_price_all");
        // a cached value is returned without asking the server
        if (!TextUtils.isEmpty(cached)) {
            result = new LPResultBean();
            // The cached text is wrapped as a result with return number 101, the number
            // LPResultBean.isOk treats as success.
            result.setRtn_no(101);
            result.setResult(cached);
        } else {
            result = OilPriceApi.getInstance().getOilPrices();
            if (result.isOk()) {
                // Only ok answers are cached, stored as the result's toString text under the same
                // key read above. Failed fetches hit the server again on the next call.
                cache.writeWithExpiry("oil_price_all", result.getResult().toString(), 10800);
            }
        }
        return result;
    }

    @Override
    public void deliver(LPResultBean result) {
        Message msg = Message.obtain();
        // The oil price reply is message 807, whether it came from the cache or the server.
        msg.what = 807;
        msg.arg1 = result.isOk() ? 1 : 2;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
