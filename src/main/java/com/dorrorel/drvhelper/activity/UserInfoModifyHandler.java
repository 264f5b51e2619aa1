/*
 * Finishes a user-info edit on the UI thread when message 206 arrives. When arg1 is 1, the
 * progress dialog switches to its success state and the new value is copied into the session user
 * and preferences. Any other result shows the server message in the dialog's failure state. The
 * activity's modifyWhat decides which field is saved.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.AppSession;
import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.dialog.RemindDialog;
import com.dorrorel.drvhelper.util.UserPrefs;

class UserInfoModifyHandler extends Handler {
    final UserInfoModifyActivity activity;

    UserInfoModifyHandler(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 206: {
                // 保存信息到本地
                if (msg.arg1 == 1) {
                    if (activity.progressDialog != null) {
                        activity.progressDialog.setState(RemindDialog.STATE_SUCCESS);
                        activity.progressDialog.setOnConfirmListener(new UserInfoModifySuccessClickListener(this));
                    }
                    // 保存修改的用户信息
                    switch (activity.modifyWhat) {
                        case 1:
                            AppSession.user.setReal_name(activity.newValue);
                            UserPrefs.setRealName(activity, activity.newValue);
                            break;
                        case 2:

                            AppSession.user.setDriving_license(activity.newValue);
                            UserPrefs.setDrivingLicense(activity, activity.newValue);
                            break;
                        case 3:
                            AppSession.user.setDriving_archives_no(activity.newValue);
                            UserPrefs.setDrivingArchivesNo(activity, activity.newValue);
                            break;

                        default:
                            break;
                    }
                } else {
                    // Only the failure branch reads msg.obj, so a success message may carry no
                    // result object.
                    LPResultBean result = (LPResultBean) msg.obj;

                    if (activity.progressDialog != null) {
                        activity.progressDialog.setFailText(result.getRtn_msg());
                        activity.progressDialog.setState(RemindDialog.STATE_FAIL);
                        activity.progressDialog.setOnConfirmListener(new UserInfoModifyDismissClickListener(this));
                    }
                }
            }
            break;
        }
    }
}
