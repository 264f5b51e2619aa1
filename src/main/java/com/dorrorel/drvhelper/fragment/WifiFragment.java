/*
 * Tracks the phone's Wi-Fi state for the home screen. Each resume, and every Wi-Fi broadcast while
 * resumed, goes through onWifiChanged, which records whether Wi-Fi is on and which SSID is joined.
 * Newly joining the target network starts an authentication job with this fragment's handler, and
 * while Wi-Fi is on a connect loop is started too. The receiver is registered in onResume and
 * unregistered in onPause, so broadcasts only arrive between them.
 */
package com.dorrorel.drvhelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrorel.drvhelper.AppSession;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.runnable.WifiAuthRunnable;
import com.dorrorel.drvhelper.util.ThreadUtil;
import com.dorrorel.drvhelper.util.WifiHelper;
import com.dorrorel.drvhelper.util.WifiStateReceiver;

/**
 * 首页免费WIFI：自动连接56365并认证
 */
public class WifiFragment extends BaseFragment implements WifiStateReceiver.Listener {

	enum WifiState { ENABLE, DISABLE }

	boolean loopRunning = false;

	WifiState state = WifiState.ENABLE;

	/** 当前连接的SSID（不带引号），未连接为null */
	String ssid = null;

	private Handler handler;

	private final WifiStateReceiver wifiReceiver = new WifiStateReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new WifiHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wifi_fragment_layout, container, false);
		view.findViewById(R.id.img_wifi_ad).setOnClickListener(new WifiAdClickListener(this));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reads the current state at once, before any broadcast comes; with a null intent the SSID
		// is taken straight from the connection info.
		onWifiChanged(null);
		wifiReceiver.register(getActivity());
	}

	@Override
	public void onPause() {
		getActivity().unregisterReceiver(wifiReceiver);
		super.onPause();
	}

	@Override
	public void onWifiChanged(Intent intent) {
		WifiHelper helper = WifiHelper.getInstance();
		state = helper.isEnabled() ? WifiState.ENABLE : WifiState.DISABLE;
		String oldSsid = ssid;
		ssid = helper.getConnectedSsid(intent);
		// Authenticates only when the SSID has just changed to the target, so repeated broadcasts
		// while staying on it do not send again; the first test already rules out a null ssid.
		if (WifiHelper.TARGET_SSID.equals(ssid) && !ssid.equals(oldSsid)) {
			ThreadUtil.execute(newAuthRunnable(handler));
		}
		if (state == WifiState.ENABLE) {
			ThreadUtil.execute(new WifiConnectLoop(this));
		}
	}

	/** 用登录用户和本机MAC向服务器认证，未登录时用户id为0 */
	public static WifiAuthRunnable newAuthRunnable(Handler handler) {
		// Logged out, the request goes with user id 0 and a null key.
		long uid = AppSession.user == null ? 0 : AppSession.user.getId();
		String key = AppSession.user == null ? null : AppSession.user.getSecret_key();
		return new WifiAuthRunnable(handler, uid, key, WifiHelper.getInstance().getMacAddress());
	}
}
