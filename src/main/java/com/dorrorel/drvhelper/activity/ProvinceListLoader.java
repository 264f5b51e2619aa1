/*
 * Runnable that reads the whole city.txt asset, parses it with JsonUtil into a ProvinceBean list
 * and stores that list straight into the activity's provinceList field. It then sends message 1 to
 * the activity's provinceHandler, which is how the list gets shown afterwards, since the message
 * is queued only after the field has been written.
 */
package com.dorrorel.drvhelper.activity;

import com.dorrorel.drvhelper.bean.ProvinceBean;
import com.dorrorel.drvhelper.util.JsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads the province and city JSON from the city.txt asset and hands it to the list.
 */
class ProvinceListLoader implements Runnable
{
    private final ProvinceListActvity activity;


    ProvinceListLoader(ProvinceListActvity activity)
    {
        this.activity = activity;
    }


    @Override
    public void run()
    {
        try
        {
            final InputStream inputStream = activity.getAssets().open("city.txt");
            // The asset is decoded as UTF-8, so it must be saved in that encoding for the names to
            // come out right.
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line;

            // readLine drops line breaks, so the JSON is joined without them.
            while ((line = reader.readLine()) != null)
            {
                sb.append(line);
            }

            // The first character is dropped before parsing, so the file must hold at least one
            // character and the JSON must start at the second.
            String jsonStr = sb.toString().substring(1);
            activity.provinceList = JsonUtil.parseList(jsonStr, ProvinceBean.class);

            reader.close();
            inputStreamReader.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // Sent even after an IOException; the list then stays as it was, or empty if still null.
        activity.provinceHandler.sendEmptyMessage(1);
    }

}
