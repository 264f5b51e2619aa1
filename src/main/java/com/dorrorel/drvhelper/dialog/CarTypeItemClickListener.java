/*
 * Reports the clicked row's name and its code at the same index to the dialog's listener, if one
 * is set, and closes the dialog either way. The position is used directly as the array index.
 */
package com.dorrorel.drvhelper.dialog;

import android.view.View;
import android.widget.AdapterView;

class CarTypeItemClickListener implements AdapterView.OnItemClickListener {

	final CarTypeDialog dialog;

	CarTypeItemClickListener(CarTypeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (dialog.listener != null) {
			dialog.listener.onCarTypeSelected(dialog.names[position], dialog.codes[position]);
		}
		dialog.dismiss();
	}
}
