/*
 * Main-thread handler that turns a track query reply into map content for the playback screen. A
 * message with arg1 of 1 carries JSON text in obj, which is parsed into a result and then into the
 * activity's list of track points. Each point is copied into the activity's points list and drawn
 * as a marker. Any other arg1 counts as a failed request.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;
import com.dorrorel.drvhelper.bean.LPResultBean;
import com.dorrorel.drvhelper.bean.TrackInfoBean;
import com.dorrorel.drvhelper.util.JsonUtil;

class TrackPlaybackHandler extends Handler {

	final TrackPlaybackActivity activity;

	TrackPlaybackHandler(TrackPlaybackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Replies that arrive after the activity is destroyed are dropped, so no dialog or map is
		// touched.
		if (activity.isDestroyed())
			return;

		/* 加载轨迹 */
		if (msg.arg1 == 1) {
			LPResultBean result = JsonUtil.fromJson(msg.obj.toString(),
					LPResultBean.class);
			if (result == null) {
				activity.showToast("暂无数据");
				activity.moveToCurrentLocation();
				activity.loadingDialog.dismiss();
			} else if (result.isOk()) {
				activity.loadingDialog.cancel();
				activity.tracks = JsonUtil.fromJsonList(result.getResult()
						.toString(), TrackInfoBean.class);

				// Old points and map overlays are cleared before the new track is drawn, so
				// repeated queries don't stack on each other.
				activity.points.clear();
				activity.baiduMap.clear();

				if (activity.tracks.size() == 0) {
					activity.showToast("暂无数据");
					activity.moveToCurrentLocation();
				} else {
					activity.moveToTrackStart();
					/* 绘图所有点 */
					LatLng location;
					for (int i = 0; i < activity.tracks.size(); i++) {
						location = new LatLng(activity.tracks.get(i)
								.getLatitude(), activity.tracks.get(i)
								.getLongitude());
						activity.points.add(location);
						activity.addMarker(location.latitude,
								location.longitude);
					}
				}
			} else {
				activity.loadingDialog.cancel();
				activity.showToast(result.getRtn_msg());
			}
		} else {
			activity.loadingDialog.cancel();
			activity.showToast("获取数据失败，请重试");
		}
	}
}
