/*
 * Handles the login result, message 203, on the handler's thread. On success it builds the session
 * user from the server result, saves it and returns to the main screen. On failure it puts the
 * loading dialog into its fail state.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.AppSession;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.bean.UserBean;
import com.dorrorel.drvhelper.dialog.RemindDialog;
import com.dorrorel.drvhelper.util.JsonUtil;
import com.dorrorel.drvhelper.util.UserPrefs;

/**
 * 登陆Handler。
 * 
 */
class LoginHandler extends Handler {
    final LoginActivity activity;
    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message msg) {
        switch(msg.what) {
        case 203:
            
            LPResultBean result = (LPResultBean) msg.obj;
            
            // An arg1 of 1 marks success; any other value is treated as failure.
            if (msg.arg1 == 1) {
                AppSession.user = JsonUtil.fromJson(result.getResult().toString(), UserBean.class);
                
                // The mobile number comes from the trimmed user name field, not from the server
                // reply. It is set before saving so that the stored copy includes it.
                AppSession.user.setMobile(activity.userNameEdit.getText().toString().trim());
                
                // 保存用户信息。
                UserPrefs.saveUser(activity, AppSession.user);
                
                activity.loadingDialog.dismiss();
                activity.showToast(R.string.login_success);
                activity.returnToMain();
            } else {
                if (null != activity.loadingDialog) {
                    // On failure the server's rtn_msg is shown in the dialog, which is switched to
                    // the fail state.
                    activity.loadingDialog.setFailText(result.getRtn_msg());
                    activity.loadingDialog.setState(RemindDialog.STATE_FAIL);
                }
            }
            break;
        }
    }
}
