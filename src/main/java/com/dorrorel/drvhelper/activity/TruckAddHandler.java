package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.dialog.RemindDialog;

class TruckAddHandler extends Handler {

	final TruckAddActivity activity;

	TruckAddHandler(TruckAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isDestroyed())
			return;

		// Only 302 is handled; other messages are ignored.
		switch (msg.what) {
		case 302:

			LPResultBean result = (LPResultBean) msg.obj;
			// arg1 of 1 is success, and the dialog's confirm button then closes the page; otherwise
			// the server's rtn_msg is shown.
			if (msg.arg1 == 1) {
				activity.remindDialog.setState(RemindDialog.STATE_SUCCESS);
				activity.remindDialog
						.setOnConfirmListener(new TruckAddSuccessClickListener(this));
			} else {
				activity.remindDialog.setFailText(result.getRtn_msg());
				activity.remindDialog.setState(RemindDialog.STATE_FAIL);
			}
			break;
		}
	}
}
