/*
 * Per-frame map draw hook. Once the map has a projection, it has the activity project the current
 * points for this map state and then draw them as a red line of width 10 through its vertex
 * buffer.
 */
package com.dorrorel.drvhelper.activity;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap.OnMapDrawFrameCallback;
import com.baidu.mapapi.map.MapStatus;

import javax.microedition.khronos.opengles.GL10;

class TrackPlaybackMapDrawCallback implements OnMapDrawFrameCallback {

	final TrackPlaybackActivity activity;

	TrackPlaybackMapDrawCallback(TrackPlaybackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapDrawFrame(GL10 gl, MapStatus mapStatus) {
		if (activity.baiduMap.getProjection() == null)
			return;
		/* 计算点位置 */
		activity.projectPoints(mapStatus);
		/* 绘制路线 */
		activity.drawTrack(gl, Color.RED,
				activity.vertexBuffer, 10.0F, activity.points.size(),
				mapStatus);
	}
}
