/*
 * Handles the reply to request 401. On success it parses the result into a VVBean, hands its
 * no_hanlder_vehicle and history_vehicle lists to the two fragments, shows the total money and
 * score, and then closes the dialog.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.bean.VVBean;
import com.dorrorel.drvhelper.dialog.RemindDialog;
import com.dorrorel.drvhelper.util.JsonUtil;

class TruckIllegalHandler extends Handler {

	final TruckIllegalActivity activity;

	TruckIllegalHandler(TruckIllegalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isDestroyed()) {
			return;
		}

		switch (msg.what) {
		case 401:
			if (msg.arg1 == 1) {
				LPResultBean result = (LPResultBean) msg.obj;
				VVBean vv = JsonUtil.fromJson(result.getResult().toString(),
						VVBean.class);
				activity.illegalFragment.setRecords(vv.getNo_hanlder_vehicle());
				activity.historyFragment.setRecords(vv.getHistory_vehicle());
				// The totals are shown as strings built by concatenation, so a total of 200
				// becomes "200".
				activity.showTotalFine(vv.getTotal_money() + "");
				activity.showTotalScore(vv.getTotal_score() + "");
				// The dialog is dismissed only on success; failure leaves it open in the fail state.
				activity.remindDialog.dismiss();
			} else {
				// On failure no server message is shown, only the fail state.
				activity.remindDialog.setState(RemindDialog.STATE_FAIL);
			}

			break;
		}
	}
}
