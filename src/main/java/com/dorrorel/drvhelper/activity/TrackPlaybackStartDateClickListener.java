/*
 * Handles confirming the start-date picker: it closes the picker, shows the date, stores the start
 * of the picked day as the start time, and then warns the user or reruns the track query.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorrorel.drvhelper.util.DateUtil;

/**
 * 开始日期点击监听
 */
class TrackPlaybackStartDateClickListener implements OnClickListener {

	final TrackPlaybackActivity activity;

	TrackPlaybackStartDateClickListener(TrackPlaybackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.datePickerDialog.dismiss();
		activity.startDateView.setText(activity.datePickerDialog
				.getDateText());

		/* 开始时间为选择的时间 */
		activity.startTime = DateUtil.getStartOfDay(activity.datePickerDialog
				.getTimeMillis());

		// Only a day after today is refused; picking today gives equal values and runs the query.
		if (activity.startTime > DateUtil.getStartOfDay(System
				.currentTimeMillis())) {
			activity.showToast("开始时间不能大于今天！");
		} else {
			activity.queryTrack();
		}
	}
}
