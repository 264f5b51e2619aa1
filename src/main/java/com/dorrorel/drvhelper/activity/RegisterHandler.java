/*
 * Turns the registration reply, message code 202, into the final state of the activity's loading
 * dialog. On success the dialog switches to STATE_SUCCESS with a confirm action that closes the
 * screen. On failure it shows the server message, switches to STATE_FAIL and only dismisses on
 * confirm.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.dialog.RemindDialog;

class RegisterHandler extends Handler
{
    /**
     * Package-visible so that the click listeners built here can reach the activity's dialog.
     */
    final RegisterActivity activity;


    RegisterHandler(RegisterActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 202:
                if (msg.arg1 == 1)
                {
                    // If the dialog is null, the reply changes nothing on screen.
                    if (activity.loadingDialog != null)
                    {
                        activity.loadingDialog.setState(RemindDialog.STATE_SUCCESS);
                        activity.loadingDialog.setOnConfirmListener(new RegisterSuccessClickListener(this));
                    }
                }
                else
                {
                    LPResultBean retBean = (LPResultBean) msg.obj;

                    if (activity.loadingDialog != null)
                    {
                        activity.loadingDialog.setFailText(retBean.getRtn_msg());
                        activity.loadingDialog.setState(RemindDialog.STATE_FAIL);
                        activity.loadingDialog.setOnConfirmListener(new RegisterDismissClickListener(this));
                    }
                }
                break;

            default:
        }
    }

}
