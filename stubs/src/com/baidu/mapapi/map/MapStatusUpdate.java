// Stand-in for the Baidu map SDK: a change of map status (replace it, move the centre, or zoom by).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
	private final MapStatus status;
	private final LatLng target;
	private final float zoomBy;

	MapStatusUpdate(MapStatus status, LatLng target, float zoomBy) {
		this.status = status;
		this.target = target;
		this.zoomBy = zoomBy;
	}

	MapStatus applyTo(MapStatus current) {
		if (status != null) {
			return status;
		}
		if (target != null) {
			return new MapStatus(target, current.zoom);
		}
		return new MapStatus(current.target, current.zoom + zoomBy);
	}
}
