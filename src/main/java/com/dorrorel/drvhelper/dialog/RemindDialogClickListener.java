/*
 * Default confirm handler of RemindDialog; it dismisses, which also resets the dialog to its
 * normal state. setOnConfirmListener replaces it.
 */
package com.dorrorel.drvhelper.dialog;

import android.view.View;

class RemindDialogClickListener implements View.OnClickListener {

	final RemindDialog dialog;

	RemindDialogClickListener(RemindDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
