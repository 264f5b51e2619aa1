/*
 * Runs on the handler's thread and refreshes the province list when JGProvinceLoader sends message
 * 1 to report that loading has ended.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

/**
 * JGProvinceListActivity的Handler类。
 * 
 */
class JGProvinceHandler extends Handler {
    
    final JGProvinceListActvity activity;
    
    JGProvinceHandler(JGProvinceListActvity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // The null check lets message 1 arrive before provinceAdapter is set without failing.
            if (null != activity.provinceAdapter) {
                activity.provinceAdapter.notifyDataSetChanged();
            }
            break;
        default:
            break;
        }
    }
}
