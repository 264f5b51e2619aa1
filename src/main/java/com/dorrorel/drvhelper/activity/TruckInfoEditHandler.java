package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.dialog.RemindDialog;

class TruckInfoEditHandler extends Handler {

	final TruckInfoEditActivity activity;

	TruckInfoEditHandler(TruckInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isDestroyed()) {
			return;
		}

		switch (msg.what) {
		case 303:
			if (msg.arg1 == 1) {
				// Truck info is refreshed before the dialog turns to the success state, whose confirm
				// button then closes the page.
				activity.applyResult();

				activity.remindDialog.setState(RemindDialog.STATE_SUCCESS);
				activity.remindDialog
						.setOnConfirmListener(new TruckInfoEditSuccessClickListener(
								this));
			} else {
				// On failure updatedTruck is cleared and the server's rtn_msg is shown.
				activity.updatedTruck = null;
				LPResultBean result = (LPResultBean) msg.obj;
				activity.remindDialog.setFailText(result.getRtn_msg());
				activity.remindDialog.setState(RemindDialog.STATE_FAIL);
			}
			break;
		}
	}

}
