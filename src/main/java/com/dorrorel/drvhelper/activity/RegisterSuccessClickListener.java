/*
 * Confirm action for a successful registration: it dismisses the loading dialog first, then
 * removes the register activity through the shared ActivityStack.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;

import com.dorrorel.drvhelper.ActivityStack;

class RegisterSuccessClickListener implements View.OnClickListener
{
    private final RegisterHandler handler;


    RegisterSuccessClickListener(RegisterHandler handler)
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
