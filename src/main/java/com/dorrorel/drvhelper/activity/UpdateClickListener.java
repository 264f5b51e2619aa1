/*
 * Confirm action for the new-version prompt: it closes the dialog, parses the stored reply into an
 * AppInfoVersion again and hands it to the activity's downloadUpdate.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;

import com.dorrorel.drvhelper.bean.AppInfoVersion;
import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.util.JsonUtil;

class UpdateClickListener implements View.OnClickListener
{
    private final UpdateCheckHandler handler;

    /**
     * Keeps the whole reply because the version is parsed only when the user confirms.
     */
    private final LPResultBean result;


    UpdateClickListener(UpdateCheckHandler handler, LPResultBean result)
    {
        this.handler = handler;
        this.result = result;
    }


    @Override
    public void onClick(View v)
    {
        handler.activity.loadingDialog.dismiss();
        AppInfoVersion version = JsonUtil.parseObject(result.getResult().toString(), AppInfoVersion.class);
        handler.activity.downloadUpdate(version);
    }

}
