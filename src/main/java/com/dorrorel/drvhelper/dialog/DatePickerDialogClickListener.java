/*
 * Closes the date picker dialog on any click; DatePickerDialog attaches it only to Cancel.
 */
package com.dorrorel.drvhelper.dialog;

import android.view.View;

class DatePickerDialogClickListener implements View.OnClickListener {

	final DatePickerDialog dialog;

	DatePickerDialogClickListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
