package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.dialog.RemindDialog;

class UserCenterHandler extends Handler {

	final UserCenterActivity activity;

	UserCenterHandler(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isDestroyed()) {
			return;
		}

		switch (msg.what) {
		case 207:
			// Only 207 is handled. On success the dialog turns to the success state and user info is
			// refreshed; on failure it shows the server's rtn_msg.
			if (msg.arg1 == 1) {
				activity.progressDialog.setState(RemindDialog.STATE_SUCCESS);
				activity.refreshUserInfo();
			} else {
				LPResultBean result = (LPResultBean) msg.obj;
				activity.progressDialog.setFailText(result.getRtn_msg());
				activity.progressDialog.setState(RemindDialog.STATE_FAIL);
			}
			break;
		}
	}

}
