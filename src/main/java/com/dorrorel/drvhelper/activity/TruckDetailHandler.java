package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.dialog.RemindDialog;

class TruckDetailHandler extends Handler {

	final TruckDetailActivity activity;

	TruckDetailHandler(TruckDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isDestroyed()) {
			return;
		}

		// Only 303 is handled.
		switch (msg.what) {
		case 303:

			// On success the dialog moves to the success state and the truck is reloaded; on failure obj
			// carries the server's rtn_msg.
			if (msg.arg1 == 1) {
				activity.remindDialog.setState(RemindDialog.STATE_SUCCESS);
				activity.applyUpdate();
			} else {
				LPResultBean result = (LPResultBean) msg.obj;
				activity.remindDialog.setFailText(result.getRtn_msg());
				activity.remindDialog.setState(RemindDialog.STATE_FAIL);
			}
			break;
		}
	}
}
