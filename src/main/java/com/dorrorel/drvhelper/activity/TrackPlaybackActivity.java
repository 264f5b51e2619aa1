/*
 * Trip playback screen: for a date range picked with two date dialogs it queues a
 * GetTrackPointRunnable whose reply goes to the handler, and it holds the code that draws a route
 * line over the map. Drawing works from points, through projectPoints, which turns each LatLng
 * into OpenGL coordinates for the current map status and fills vertexBuffer, to drawTrack, which
 * renders that buffer as a line strip. TrackPlaybackMapDrawCallback is registered as the map's
 * draw-frame hook in initMap. startTime and endTime hold the range in milliseconds: initViews sets
 * them, and queryTrack checks them before each request.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.AppSession;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.TrackInfoBean;
import com.dorrorel.drvhelper.dialog.DatePickerDialog;
import com.dorrorel.drvhelper.dialog.RemindDialog;
import com.dorrorel.drvhelper.runnable.GetTrackPointRunnable;
import com.dorrorel.drvhelper.util.AppUtil;
import com.dorrorel.drvhelper.util.DateUtil;
import com.dorrorel.drvhelper.util.LocationHelper;
import com.dorrorel.drvhelper.util.TaskLauncher;
import com.dorrorel.drvhelper.util.ThreadUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class TrackPlaybackActivity extends BaseActivity implements
		View.OnClickListener, OnGetGeoCoderResultListener {

	/** 顶部导航返回按钮 */
	private TextView backButton;
	/** 顶部导航标题 */
	private TextView titleView;
	/** 顶部导航反馈按钮 */
	private Button feedbackButton;
	/** 查询开始日期 */
	TextView startDateView = null;
	/** 查询结束日期 */
	TextView endDateView = null;
	/** 日期选择对话框 */
	DatePickerDialog datePickerDialog;
	/** 百度地图控件 */
	private MapView mapView;
	/** 地图对象 */
	BaiduMap baiduMap;
	/** 加载提示对话框 */
	RemindDialog loadingDialog = null;
	/** 轨迹顶点坐标数组 */
	List<LatLng> points = new ArrayList<LatLng>();
	/** 轨迹顶点OpenGL坐标数组 */
	private float[] vertices;
	/** openGL FloatBuffer对象 */
	FloatBuffer vertexBuffer;
	/** 查询轨迹点结果对象 */
	List<TrackInfoBean> tracks = null;
	/** 查询开始时间的毫秒表示 */
	long startTime = 0;
	/** 查询结束时间的毫秒表示 */
	long endTime = 0;
	/** 异步消息处理对象 */
	private Handler handler = new TrackPlaybackHandler(this);

	/**
	 * 方法描述：将float数据转成FloatBuffer
	 * 
	 * @param pos
	 *            :
	 * @return
	 */
	private FloatBuffer toFloatBuffer(float[] pos) {
		// Direct buffer at 4 bytes per float, so 3 points give 9 floats and 36 bytes. GL reads
		// vertex arrays from native memory, which is why the byte order must be the device's.
		ByteBuffer bb = ByteBuffer.allocateDirect(pos.length * 4); // float is
																	// 4 bytes
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer vertexbuf = bb.asFloatBuffer();
		vertexbuf.put(pos);
		// Rewinds after the put so GL starts reading at the first vertex, not past the last one.
		vertexbuf.position(0);
		return vertexbuf;
	}

	/**
	 * 方法描述：根据坐标添加对应标点
	 * 
	 * @param latitude
	 * @param longitude
	 */
	void addMarker(double latitude, double longitude) {
		// Each marker sets zoom level 12, as zoom(12) does elsewhere.
		LatLng ll = new LatLng(latitude, longitude);
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marka);
		// 构建MarkerOption，用于在地图上添加Marker
		MarkerOptions option = new MarkerOptions().position(ll).icon(bitmap);
		// 构建地图状态
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(12.0f);
		// 设定地图状态
		baiduMap.animateMapStatus(msu);
		// 在地图上添加Marker，并显示
		baiduMap.addOverlay(option);

	}

	/**
	 * 方法描述：绘制轨迹
	 * 
	 * @param gl
	 *            :GL10对象
	 * @param color
	 *            :颜色
	 * @param vertexBuffer
	 *            :顶点坐标数据
	 * @param width
	 *            :画笔大小
	 * @param count
	 *            :顶点数
	 */
	final void drawTrack(GL10 gl, int color, final FloatBuffer vertexBuffer,
			final float width, final int count, final MapStatus ms) {
		// 启用混合和顶点数组，以支持透明背景
		gl.glEnable(GL10.GL_BLEND);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// Alpha blending mixes each drawn pixel with what lies below it by the colour's alpha.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// 分别设置颜色
		final float a = Color.alpha(color) / 255f;
		final float r = Color.red(color) / 255f;
		final float g = Color.green(color) / 255f;
		final float b = Color.blue(color) / 255f;
		// Three floats per vertex, tightly packed, to match the x, y, 0 layout that projectPoints
		// writes; count must be the number of vertices, not the number of floats.
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glColor4f(r, g, b, a);
		// 设置线大小
		gl.glLineWidth(width);
		// 绘制折线
		gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, count);
		// 禁用混合和顶点数组
		gl.glDisable(GL10.GL_BLEND);
		// Blending and the vertex array are switched off again so this state does not carry into
		// other drawing on the same GL context.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/**
	 * 方法描述：查询轨迹
	 */
	final void queryTrack() {
		// The first check rejects an end beyond the bound that DateUtil.getStartOfDayInThreeDays
		// derives from the start. The second rejects an empty or reversed range, for example equal
		// start and end.
		if (DateUtil.getStartOfDayInThreeDays(startTime) < endTime) {
			showToast("结束时间不能大于开始时间3天！");
			return;
		}
		if (startTime >= endTime) {
			showToast("开始时间不能大于或等于结束时间！");
			return;
		}
		// 加载对话框
		if (loadingDialog == null) {
			loadingDialog = new RemindDialog(this);
			loadingDialog.setMessages(R.string.loadding, R.string.add_fail,
					R.string.add_ok);
		}
		// The dialog is shown and the request queued only when the network is available; otherwise
		// a toast is the only result.
		if (AppUtil.isNetworkAvailable()) {
			loadingDialog.show();
			// Both times pass through DateUtil.normalizeToSeconds, and the user is identified by
			// AppSession.user's mobile number, so a logged-in user is required here.
			ThreadUtil.execute(new GetTrackPointRunnable(handler, AppSession.user
					.getMobile(), DateUtil.normalizeToSeconds(startTime),
					DateUtil.normalizeToSeconds(endTime), 0, 0,
					"YOUR_TRACK_APP_ID",
					"YOUR_TRACK_APP_SECRET"));
			TaskLauncher.launchTask(3);
		} else {
			showToast("网络错误");
		}
	}

	/**
	 * 方法描述：初始化视图
	 */
	private void initViews() {
		backButton = (TextView) findViewById(R.id.tv_title_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title_name);
		titleView.setText("行程回放");
		feedbackButton = (Button) findViewById(R.id.btn_savechange);
		feedbackButton.setText("反馈");
		feedbackButton.setOnClickListener(this);
		startDateView = (TextView) findViewById(R.id.tv_playback_start_date);
		endDateView = (TextView) findViewById(R.id.tv_playback_end_date);
		startDateView.setText(DateUtil.formatDate(System.currentTimeMillis()));
		endDateView.setText(DateUtil.formatDate(System.currentTimeMillis()));
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		// Default range runs from the start of today to the start of the next day, and the
		// queryTrack call in onCreate uses it directly.
		startTime = DateUtil.getStartOfDay(System.currentTimeMillis());
		endTime = DateUtil.getStartOfNextDay(System.currentTimeMillis());
	}

	/**
	 * 方法描述： 将地图移动到当前位置
	 */
	final void moveToCurrentLocation() {
		// 开启地图的定位图层
		baiduMap.setMyLocationEnabled(true);
		// 构造定位数据
		MyLocationData data = new MyLocationData.Builder()
				// 设置定位数据的精度信息，单位：米
				.accuracy(LocationHelper.lastLocation.getRadius())
				// 设置定位数据的经度信息
				.longitude(LocationHelper.lastLocation.getLongitude())
				// 设置定位数据的纬度信息
				.latitude(LocationHelper.lastLocation.getLatitude()).build();
		// 配置定位图层显示方式,默认的方式
		// 创建BitmapDescriptor对象，描述定位图层图标
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marka);
		// Like the builder above, the target below reads LocationHelper.lastLocation, which must
		// already hold a location when this runs.
		MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		baiduMap
				.setMyLocationConfigeration(new MyLocationConfiguration(
						locationMode, true, bitmapDescriptor));
		// 设置定位数据
		baiduMap.setMyLocationData(data);
		// 设置地图状态
		LatLng target = new LatLng(LocationHelper.lastLocation.getLatitude(),
				LocationHelper.lastLocation.getLongitude());
		// The camera jumps, without animation, to the last location at zoom 12, the same level
		// moveToTrackStart uses.
		MapStatusUpdate mapUpdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(target).zoom(12)
						.build());
		baiduMap.setMapStatus(mapUpdate);
	}

	/**
	 * 方法描述：显示开始日期选择对话框
	 */
	private void showStartDatePicker() {
		// A new dialog is built on each open and replaces the previous one in datePickerDialog;
		// the start-date listener is handed this activity.
		datePickerDialog = new DatePickerDialog(this, true, false, false);
		datePickerDialog.setOnOkListener(new TrackPlaybackStartDateClickListener(this));
		datePickerDialog.show();
	}

	/**
	 * 方法描述：显示结束日期选择对话框
	 */
	private void showEndDatePicker() {
		datePickerDialog = new DatePickerDialog(this, true, false, false);
		datePickerDialog.setOnOkListener(new TrackPlaybackEndDateClickListener(this));
		datePickerDialog.show();
	}

	/**
	 * 方法描述：将地图中心移动到轨迹的起点位置
	 */
	final void moveToTrackStart() {
		// 设置地图状态
		LatLng target = new LatLng(tracks.get(0).getLatitude(), tracks.get(0)
				.getLongitude());
		// tracks must hold at least one point for the target above; the map jumps there at zoom 12
		// without animation.
		MapStatusUpdate mapUpdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(target).zoom(12)
						.build());
		baiduMap.setMapStatus(mapUpdate);
	}

	/**
	 * 方法描述：初始化地图
	 */
	private void initMap() {
		// 地图绘制回调对象
		TrackPlaybackMapDrawCallback callback = new TrackPlaybackMapDrawCallback(
				this);
		// 获取地图控件引用
		mapView = (MapView) findViewById(R.id.bmapView);
		// 获取百度地图实例对象
		baiduMap = mapView.getMap();
		// 设置地图绘制回调
		baiduMap.setOnMapDrawFrameCallback(callback);
	}

	/**
	 * 根据地图状态更新把经纬度转换成OpenGL坐标
	 * 
	 * @param status
	 */
	public void projectPoints(final MapStatus status) {
		// Everything is rebuilt on each call because the OpenGL coordinates depend on the map
		// status passed in; for example 2 points give vertices [x0, y0, 0, x1, y1, 0] and a
		// 24-byte buffer.
		PointF[] glPoints = new PointF[points.size()];
		int i = 0;
		vertices = new float[points.size() * 3];
		for (final LatLng point : points) {
			glPoints[i] = baiduMap.getProjection().toOpenGLLocation(point,
					status);
			vertices[i * 3] = glPoints[i].x;
			vertices[i * 3 + 1] = glPoints[i].y;
			vertices[i * 3 + 2] = 0;
			i++;
		}
		// vertexBuffer is replaced rather than filled in place, so its vertex count equals
		// points.size() at the time of this call.
		vertexBuffer = toFloatBuffer(vertices);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.track_playback_activity);
		initViews();
		// queryTrack reads the startTime and endTime that initViews sets, so these two calls must
		// stay in this order; the map and its draw callback are set up after the request is
		// queued.
		queryTrack();
		initMap();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_back:
			ActivityStack.getInstance().finishActivityByClass(TrackPlaybackActivity.class);
			break;
		case R.id.btn_savechange:
			startActivity(new Intent(this, FeedBackActivity.class));
			break;
		case R.id.tv_playback_start_date:
			showStartDatePicker();
			break;
		case R.id.tv_playback_end_date:
			showEndDatePicker();
			break;
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A null result or any error code only shows a toast and leaves the map as it is.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		// All overlays are cleared, a marker is placed at the found location and the map recentres
		// there; addMarker then adds its own marker at the same spot and animates the zoom to 12.
		baiduMap.clear();
		baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.icon_marka)));
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));
		addMarker(result.getLocation().latitude,
				result.getLocation().longitude);

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// super.onDestroy runs first; the map view is then destroyed and the reference dropped.
		mapView.onDestroy();
		mapView = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
}
