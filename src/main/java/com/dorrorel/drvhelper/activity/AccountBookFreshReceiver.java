/*
 * Broadcast receiver tied to an AccountBookActivity. It reloads that activity's accounts when it
 * gets an intent whose action is exactly "fresh", and ignores every other action.
 */
package com.dorrorel.drvhelper.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AccountBookFreshReceiver extends BroadcastReceiver {
	final AccountBookActivity activity;

	AccountBookFreshReceiver(AccountBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("fresh")) {
			activity.loadAccounts();
		}
	}
}
