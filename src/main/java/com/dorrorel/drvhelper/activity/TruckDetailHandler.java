package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.LPResultBean;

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

			// On success the dialog moves to state 2 and the truck is reloaded; on failure obj
			// carries the server's rtn_msg.
			if (msg.arg1 == 1) {
				activity.remindDialog.setState(2);
				activity.applyUpdate();
			} else {
				LPResultBean result = (LPResultBean) msg.obj;
				activity.remindDialog.setSuccessText(result.getRtn_msg());
				activity.remindDialog.setState(1);
			}
			break;
		}
	}
}
