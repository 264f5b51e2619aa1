/*
 * Keeps only the UserInfoModifyHandler; the dialog is closed before the activity leaves
 * ActivityStack's list and finishes.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;

import com.dorrorel.drvhelper.ActivityStack;

/**
 * Success button: closes the handler's progress dialog, then finishes the activity through
 * ActivityStack.
 */
class UserInfoModifySuccessClickListener implements View.OnClickListener {
    final UserInfoModifyHandler handler;

    UserInfoModifySuccessClickListener(UserInfoModifyHandler handler) {
        this.handler = handler;
    }

    public void onClick(View view) {
        handler.activity.progressDialog.dismiss();
        ActivityStack.getInstance().finishActivity(handler.activity);
    }
}
