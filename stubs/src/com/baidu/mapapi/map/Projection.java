// Stand-in for the Baidu map SDK: coordinate projection. Without a real renderer the OpenGL point
// is simply (longitude, latitude).
package com.baidu.mapapi.map;

import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	Projection() {
	}

	public PointF toOpenGLLocation(LatLng location, MapStatus mapStatus) {
		return new PointF((float) location.longitude, (float) location.latitude);
	}
}
