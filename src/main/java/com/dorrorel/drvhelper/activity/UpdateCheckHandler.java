/*
 * Handles the update-check reply, message code 806, for MoreActivity. A successful reply with a
 * result is parsed into an AppInfoVersion, and its version_code is compared with the installed one
 * from AppUtil. If it is newer, the loading dialog is reshown as a success prompt whose confirm
 * button starts the download through UpdateClickListener. Otherwise, and also on failure or an
 * empty result, a toast is shown and the dialog is closed.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.AppInfoVersion;
import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.dialog.RemindDialog;
import com.dorrorel.drvhelper.util.AppUtil;
import com.dorrorel.drvhelper.util.JsonUtil;

class UpdateCheckHandler extends Handler
{
    final MoreActivity activity;


    UpdateCheckHandler(MoreActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg)
    {
        if (activity.isActivityDestroyed())
        {
            return;
        }

        LPResultBean retBean = (LPResultBean) msg.obj;
        switch (msg.what)
        {
            case 806:
            {
                if (msg.arg1 == 1)
                {
                    // A success with no result body returns early after the toast, so the parser
                    // never receives null.
                    if (retBean.getResult() == null)
                    {
                        activity.showToast(retBean.getRtn_msg());
                        activity.loadingDialog.dismiss();
                        return;
                    }

                    String result = retBean.getResult().toString();
                    AppInfoVersion appVersion = JsonUtil.parseObject(result, AppInfoVersion.class);
                    // The test is strictly greater: an equal code, such as 12 against an installed
                    // 12, counts as up to date.
                    if (appVersion.getVersion_code() > AppUtil.getVersionCode(activity))
                    {
                        // 提示有新版本，是否更新
                        activity.loadingDialog.show();
                        activity.loadingDialog.setSuccessText(activity.getString(R.string.a_new_version));
                        activity.loadingDialog.setState(RemindDialog.STATE_SUCCESS);
                        activity.loadingDialog.setOnConfirmListener(new UpdateClickListener(this, retBean));
                    }
                    else
                    {
                        activity.showToast("当前已是最新版本");
                        activity.loadingDialog.dismiss();
                    }
                }
                else
                {
                    activity.showToast(retBean.getRtn_msg());
                    activity.loadingDialog.dismiss();
                }
                break;
            }
            default:
                break;
        }
    }

}
