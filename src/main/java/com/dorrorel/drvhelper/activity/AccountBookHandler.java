/*
 * Applies the account-book reply, sent as message code 502, to the owning activity on the
 * handler's thread. A successful reply (arg1 == 1) is parsed into the activity's accountInfo and
 * shown as a summary. Its finances are then pushed into the list adapter, appended when arg2 == 1
 * and replaced otherwise. A failed reply toasts the server message, and in both cases the loading
 * dialog and the pull-to-refresh list are reset.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.AccountInfoBean;
import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.util.JsonUtil;

class AccountBookHandler extends Handler
{
    private final AccountBookActivity activity;


    AccountBookHandler(AccountBookActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg)
    {
        // A message that arrives after the activity is destroyed is ignored, so no view of a
        // finished screen is updated.
        if (activity.isActivityDestroyed())
        {
            return;
        }

        LPResultBean retBean = (LPResultBean) msg.obj;
        switch (msg.what)
        {
            case 502:
                if (msg.arg1 == 1)
                {
                    activity.accountInfo = JsonUtil.parseObject(retBean.getResult().toString(), AccountInfoBean.class);
                    activity.showSummary();

                    if (msg.arg2 == 1)
                    {
                        activity.adapter.addItems(activity.accountInfo.getFinances());
                    }
                    else
                    {
                        activity.adapter.setItems(activity.accountInfo.getFinances());
                    }
                    // Runs after either the append or the replace branch, so the list redraws with
                    // the new finances.
                    activity.adapter.notifyDataSetChanged();
                }
                else
                {
                    activity.showToast(retBean.getRtn_msg());
                }

                activity.loadingDialog.dismiss();
                activity.pullListView.onRefreshComplete();
                break;

            default:
                break;
        }
    }

}
