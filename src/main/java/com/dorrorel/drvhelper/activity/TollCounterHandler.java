/*
 * Handles the toll query reply, message code 805. A successful reply is parsed into the activity's
 * feeResult. If that result has steps, the result screen opens with feeResult passed as the
 * "feeResult" extra; if its steps are null, a no-result toast is shown instead. A failed reply
 * shows the server message.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.bean.LuqiaoFeeBean;
import com.dorrorel.drvhelper.util.JsonUtil;

class TollCounterHandler extends Handler
{
    private final TollCounterActivity activity;

    TollCounterHandler(TollCounterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        LPResultBean retBean = (LPResultBean) msg.obj;
        switch (msg.what)
        {
            case 805:
                String result;
                if (msg.arg1 == 1)
                {
                    result = retBean.getResult().toString();
                    activity.feeResult = JsonUtil.parseObject(result, LuqiaoFeeBean.class);
                    if(activity.feeResult.getStep() == null){
                        activity.showToast( "没有查询到两个城市之间的过路桥费信息");
                    } else {
                        Intent intent = new Intent(activity, TollCounterResultActivity.class);
                        intent.putExtra("feeResult", activity.feeResult);
                        activity.startActivity(intent);
                    }
                }
                else
                {
                    activity.showToast(retBean.getRtn_msg());
                }
                break;

            default:
                break;
        }

        // This sits outside the switch, so the loading dialog closes for every message, including
        // other codes.
        activity.loadingDialog.dismiss();
    }

}
