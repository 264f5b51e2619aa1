/*
 * Confirm action for a failed registration dialog: it only dismisses the dialog and leaves the
 * register screen open for another try.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;

class RegisterDismissClickListener implements View.OnClickListener
{
    private final RegisterHandler handler;


    RegisterDismissClickListener(RegisterHandler handler)
    {
        this.handler = handler;
    }


    @Override
    public void onClick(View v)
    {
        handler.activity.loadingDialog.dismiss();
    }

}
