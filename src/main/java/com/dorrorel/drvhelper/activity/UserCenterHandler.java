package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.LPResultBean;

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
			// Only 207 is handled. On success the dialog turns to state 2 and user info is
			// refreshed; on failure it shows the server's rtn_msg.
			if (msg.arg1 == 1) {
				activity.progressDialog.setState(2);
				activity.refreshUserInfo();
			} else {
				LPResultBean result = (LPResultBean) msg.obj;
				activity.progressDialog.setSuccessText(result.getRtn_msg());
				activity.progressDialog.setState(1);
			}
			break;
		}
	}

}
