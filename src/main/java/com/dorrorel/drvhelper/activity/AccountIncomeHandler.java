/*
 * Applies the results of background requests to AccountIncomeActivity on the UI thread, and
 * ignores messages once the activity is destroyed. Message 503 carries the account type data,
 * whose first income type becomes the form's default selection. Message 504 reports the save of an
 * entry. In both cases arg1 equal to 1 means success, and msg.obj must be an LPResultBean.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.bean.AccountBean;
import com.dorrorel.drvhelper.bean.AccountImageBean;
import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.util.JsonUtil;

import java.util.ArrayList;

class AccountIncomeHandler extends Handler {
    final AccountIncomeActivity activity;

    AccountIncomeHandler(AccountIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isActivityDestroyed()) {
            return;
        }
        LPResultBean bean = (LPResultBean) msg.obj;
        switch (msg.what) {
            case 503:
                if (msg.arg1 == 1) {
                    String json = bean.getResult().toString();
                    // The income type list must hold at least one entry, because element 0
                    // supplies the default type number, kind, image id and image URL.
                    activity.accountBean = JsonUtil.parseObject(json, AccountBean.class);
                    activity.typeNo = activity.accountBean.getIncome_types()
                            .get(0).getFinance_type_no();
                    activity.financeType = activity.accountBean.getIncome_types()
                            .get(0).getFinance_type_type();
                    activity.typeImgId = activity.accountBean.getIncome_types().get(0)
                            .getImg_id();
                    activity.typeImgUrl = activity.accountBean.getIncome_types()
                            .get(0).getImg_url();
                    activity.typeList = (ArrayList<AccountImageBean>) activity.accountBean
                            .getIncome_types();
                } else {
                    activity.showToast(bean.getRtn_msg());
                }
                break;
            case 504:
                if (msg.arg1 == 1) {
                    activity.loadingDialog.dismiss();
                    // On success this sends a broadcast with action "fresh" before closing the
                    // activity. The loading dialog is dismissed on both outcomes.
                    Intent intent = new Intent("fresh");
                    activity.sendBroadcast(intent);
                    activity.showToast(bean.getRtn_msg());
                    ActivityStack.getInstance().finishActivity(activity);
                } else {
                    activity.loadingDialog.dismiss();
                    activity.showToast(bean.getRtn_msg());
                }
                break;
        }
    }
}
