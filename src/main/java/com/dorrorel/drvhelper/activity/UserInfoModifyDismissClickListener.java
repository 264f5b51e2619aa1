/*
 * Holds only the UserInfoModifyHandler and reaches the activity's progressDialog through it on
 * each click.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;

/**
 * Failure button: only closes the progress dialog; the activity stays open.
 */
class UserInfoModifyDismissClickListener implements View.OnClickListener {
    final UserInfoModifyHandler handler;

    UserInfoModifyDismissClickListener(UserInfoModifyHandler handler) {
        this.handler = handler;
    }

    public void onClick(View view) {
        handler.activity.progressDialog.dismiss();
    }
}
