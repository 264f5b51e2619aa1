/*
 * Handles confirming the end-date picker: it closes the picker, shows the chosen date, stores an
 * end time, and then either warns the user or reruns the track query.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorrorel.drvhelper.util.DateUtil;

/**
 * 结束日期点击监听
 */
class TrackPlaybackEndDateClickListener implements OnClickListener {

	final TrackPlaybackActivity activity;

	TrackPlaybackEndDateClickListener(TrackPlaybackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.datePickerDialog.dismiss();
		activity.endDateView.setText(activity.datePickerDialog
				.getDateText());
		// The end time is the start of the day after the picked date, so the whole picked day
		// falls inside the range.
		activity.endTime = DateUtil.getStartOfNextDay(activity.datePickerDialog
				.getTimeMillis());

		// Picking today passes, because both sides use the next-day start; only a day after today
		// is refused.
		if (activity.endTime > DateUtil.getStartOfNextDay(System
				.currentTimeMillis())) {
			activity.showToast("结束时间不能大于今天！");
		} else {
			activity.queryTrack();
		}

	}
}
