/*
 * Opens the info list screen for the clicked info type, passing the type's number and name as
 * intent extras read from the activity's shared infoTypes list.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class InfoCenterItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final InfoCenterActivity activity;

	InfoCenterItemClickListener(InfoCenterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Position is one past the index in infoTypes, so a click at position 1 reads
	 * infoTypes.get(0); position 0 would ask for index -1 and throw.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 列表项点击事件
		int infoTypeNo = activity.infoTypes.get(position - 1).getInfo_type_no();
		String infoTypeName = activity.infoTypes.get(position - 1)
				.getInfo_type_name();
		Intent intent = new Intent(activity.getApplicationContext(),
				InfoListActivity.class);
		intent.putExtra("info_type_no", infoTypeNo);
		intent.putExtra("info_type_name", infoTypeName);
		activity.startActivity(intent);
	}
}
