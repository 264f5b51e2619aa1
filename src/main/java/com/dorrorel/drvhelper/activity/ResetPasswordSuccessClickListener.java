/*
 * Confirm action after a successful password reset: it closes the dialog before finishing the
 * reset activity through the shared ActivityStack.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;

import com.dorrorel.drvhelper.ActivityStack;

class ResetPasswordSuccessClickListener implements View.OnClickListener
{
    private final ResetPasswordHandler handler;


    ResetPasswordSuccessClickListener(ResetPasswordHandler handler)
    {
        this.handler = handler;
    }


    @Override
    public void onClick(View v)
    {
        handler.activity.loadingDialog.dismiss();
        ActivityStack.getInstance().finishActivity(handler.activity);
    }
}
