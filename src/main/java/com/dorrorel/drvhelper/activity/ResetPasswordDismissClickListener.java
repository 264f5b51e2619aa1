/*
 * Confirm action after a failed password reset; it only dismisses the dialog, so the user stays on
 * the form.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;

class ResetPasswordDismissClickListener implements View.OnClickListener
{
    private final ResetPasswordHandler handler;


    ResetPasswordDismissClickListener(ResetPasswordHandler handler)
    {
        this.handler = handler;
    }


    @Override
    public void onClick(View v)
    {
        handler.activity.loadingDialog.dismiss();
    }

}
