// Stand-in for the Baidu map SDK: the map object, a renderer stand-in. It draws nothing; it keeps
// the overlays, map status, my-location data and draw-frame callback it is given, so a run or a
// test can read what the screen put on the map.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class BaiduMap {

	public interface OnMapDrawFrameCallback {
		void onMapDrawFrame(GL10 gl, MapStatus mapStatus);
	}

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final Projection projection = new Projection();
	private MapStatus mapStatus = new MapStatus.Builder().build();
	private OnMapDrawFrameCallback drawFrameCallback;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;

	BaiduMap() {
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = new Overlay(options);
		overlays.add(overlay);
		return overlay;
	}

	public void clear() {
		overlays.clear();
	}

	public List<Overlay> getOverlays() {
		return new ArrayList<Overlay>(overlays);
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
	}

	/** No animation here: the new status applies at once. */
	public void animateMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	/**
	 * The configuration is dropped here, while the SDK's map uses it to set the my-location
	 * layer's mode, direction arrow and marker.
	 */
	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public MyLocationData getMyLocationData() {
		return myLocationData;
	}

	public void setOnMapDrawFrameCallback(OnMapDrawFrameCallback callback) {
		drawFrameCallback = callback;
	}

	public OnMapDrawFrameCallback getDrawFrameCallback() {
		return drawFrameCallback;
	}

	public Projection getProjection() {
		return projection;
	}
}
