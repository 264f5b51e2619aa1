package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.LPResultBean;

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
				// Truck info is refreshed before the dialog turns to state 2, whose retry button
				// then closes the page.
				activity.refreshTruckInfo();

				activity.resultDialog.setState(2);
				activity.resultDialog
						.setRetryListener(new TruckInfoEditRetryClickListener(
								this));
			} else {
				// On failure editingTruck is cleared and the server's rtn_msg is shown.
				activity.editingTruck = null;
				LPResultBean result = (LPResultBean) msg.obj;
				activity.resultDialog.setMessage(result.getRtn_msg());
				activity.resultDialog.setState(1);
			}
			break;
		}
	}

}
