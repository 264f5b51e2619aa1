/*
 * Handles two replies for the password reset screen. Code 201 reports the verification-code
 * request with a toast, showing either the success string or the server's message. Code 204
 * reports the reset itself through the loading dialog. Success sets STATE_SUCCESS with a confirm
 * action that closes the screen, and failure sets the fail text and STATE_FAIL with a confirm
 * action that only dismisses.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.dialog.RemindDialog;

class ResetPasswordHandler extends Handler
{
    /**
     * Package-visible so the confirm listeners can reach the activity and its dialog.
     */
    final ResetPasswordActivity activity;


    ResetPasswordHandler(ResetPasswordActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 201:
                if (msg.arg1 == 1)
                {
                    activity.showToast(R.string.register_verify_code_success);
                }
                else
                {
                    LPResultBean retBean = (LPResultBean) msg.obj;
                    activity.showToast(retBean.getRtn_msg());
                }
                break;

            case 204:
                if (msg.arg1 == 1)
                {
                    // With a null dialog the reset reply is not shown at all.
                    if (activity.loadingDialog != null)
                    {
                        activity.loadingDialog.setState(RemindDialog.STATE_SUCCESS);
                        activity.loadingDialog.setOnConfirmListener(new ResetPasswordSuccessClickListener(this));
                    }
                }
                else
                {
                    LPResultBean retBean = (LPResultBean) msg.obj;

                    if (activity.loadingDialog != null)
                    {
                        activity.loadingDialog.setFailText(retBean.getRtn_msg());
                        activity.loadingDialog.setState(RemindDialog.STATE_FAIL);
                        activity.loadingDialog.setOnConfirmListener(new ResetPasswordDismissClickListener(this));
                    }
                }
                break;

            default:
        }
    }

}
