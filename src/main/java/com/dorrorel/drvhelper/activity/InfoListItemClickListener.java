package com.dorrorel.drvhelper.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class InfoListItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final InfoListActivity activity;

	InfoListItemClickListener(InfoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 列表项点击事件
		Intent intent = new Intent(activity, InfoDetailActivity.class);
		// The position is one ahead of the index in infos. The item is passed whole as a
		// Serializable.
		intent.putExtra("info", activity.infos.get(position - 1));
		activity.startActivity(intent);
	}
}
