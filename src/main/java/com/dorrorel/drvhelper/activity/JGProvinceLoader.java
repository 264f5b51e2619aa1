/*
 * Loads province data on a worker thread. It reads the asset JGdb.txt as UTF-8 and parses it as a
 * JSON list of JGProvinceBean into activity.provinces. It then sends message 1 to the activity's
 * handler so the list refreshes on the handler's thread.
 */
package com.dorrorel.drvhelper.activity;

import com.dorrorel.drvhelper.bean.JGProvinceBean;
import com.dorrorel.drvhelper.util.JsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 交管地点数据加载器。
 * 
 */
class JGProvinceLoader implements Runnable {
    
    final JGProvinceListActvity activity;
    
    JGProvinceLoader(JGProvinceListActvity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        
        InputStream is = null;
        try {
            is = activity.getAssets().open("JGdb.txt");
            
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader reader = new BufferedReader(isr);
            
            StringBuilder builder = new StringBuilder();
            
            String line = null;
            // readLine drops the line breaks, so all lines are joined into one JSON string.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            
            // 去掉开头读出来的乱码字符。
            String data = builder.toString().substring(1);
            
            activity.provinces = JsonUtil.parseList(data, JGProvinceBean.class);
            
            reader.close();
            isr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // This message is sent after the try even when reading fails, so the handler runs even if
        // provinces was never set.
        activity.handler.sendEmptyMessage(1);
    }
}
