// Stand-in for the Baidu map SDK: a change of map status (replace it, move the centre, or zoom to).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
	private final MapStatus status;
	private final LatLng target;
	private final float zoom;

	MapStatusUpdate(MapStatus status, LatLng target, float zoom) {
		this.status = status;
		this.target = target;
		this.zoom = zoom;
	}

	MapStatus applyTo(MapStatus current) {
		if (status != null) {
			return status;
		}
		if (target != null) {
			return new MapStatus(target, current.zoom);
		}
		return new MapStatus(current.target, zoom);
	}
}
