/*
 * Singleton over the system WifiManager that classifies scan results by security, joins networks
 * and reports the current connection. init must run before getInstance, which otherwise returns
 * null; it keeps the application context. SSIDs exist in two forms: the system stores them in
 * double quotes, while this class compares and returns them bare, adding quotes in findConfig and
 * connect and stripping them in getConnectedSsid.
 */
package com.dorrorel.drvhelper.util;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.dorrorel.drvhelper.bean.WifiInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * WIFI助手：扫描、连接，免费网络56365
 */
public class WifiHelper {
	public static final String TARGET_SSID = "56365";

	private static WifiHelper instance = null;

	private final WifiManager wifiManager;

	private WifiHelper(Context context) {
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	public static void init(Context context) {
		instance = new WifiHelper(context.getApplicationContext());
	}

	public static WifiHelper getInstance() {
		return instance;
	}

	/** 已保存的网络配置，没有则为null */
	private WifiConfiguration findConfig(String ssid) {
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		if (configs != null) {
			for (WifiConfiguration config : configs) {
				// Saved configurations keep the SSID in quotes, so a bare home is matched against
				// home wrapped in double quotes.
				if (("\"" + ssid + "\"").equals(config.SSID)) {
					return config;
				}
			}
		}
		return null;
	}

	/** 加密类型：0无，1 WEP，2 WPA/WPA2，3 EAP */
	public WifiInfoBean buildWifiInfo(ScanResult result) {
		if (result == null || TextUtils.isEmpty(result.SSID)) {
			return null;
		}
		WifiInfoBean bean = new WifiInfoBean();
		bean.setConfig(findConfig(result.SSID) != null);
		String caps = result.capabilities == null ? "" : result.capabilities;
		// EAP is tested first, so a capabilities string naming both EAP and PSK is classed 3; a
		// null or empty string falls through to 0, open.
		if (caps.contains("EAP")) {
			bean.setCipherType(3);
		} else if (caps.contains("PSK")) {
			bean.setCipherType(2);
		} else if (caps.contains("WEP")) {
			bean.setCipherType(1);
		} else {
			bean.setCipherType(0);
		}
		return bean;
	}

	public int getSignalLevel(ScanResult result) {
		// Buckets the RSSI into 4 levels, 0 to 3, with 3 the strongest.
		return WifiManager.calculateSignalLevel(result.level, 4);
	}

	/** 连接网络，返回网络id，失败返回-1 */
	public int connect(ScanResult result, String username, String password) {
		WifiConfiguration config = findConfig(result.SSID);
		int id;
		// A saved network is reused as it is; username and password are then ignored.
		if (config != null) {
			id = config.networkId;
		} else {
			WifiInfoBean info = buildWifiInfo(result);
			// A secured network with no saved config needs a password, else -1 is returned before
			// anything is added; open networks (type 0) pass with null credentials, which is how
			// connectTargetAsync joins.
			if (info == null || (info.getCipherType() != 0 && TextUtils.isEmpty(password))) {
				return -1;
			}
			config = new WifiConfiguration();
			config.SSID = "\"" + result.SSID + "\"";
			switch (info.getCipherType()) {
			case 1:
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				// The WEP key goes in slot 0, quoted, and slot 0 is made the transmit key.
				config.wepKeys[0] = "\"" + password + "\"";
				config.wepTxKeyIndex = 0;
				break;
			case 2:
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
				config.preSharedKey = "\"" + password + "\"";
				break;
			case 3:
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
				config.enterpriseConfig.setIdentity(username);
				config.enterpriseConfig.setPassword(password);
				break;
			default:
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				break;
			}
			id = wifiManager.addNetwork(config);
			if (id == -1) {
				return -1;
			}
		}
		// Passing true also disables the other saved networks so the device moves to this one;
		// reconnect then asks it to associate.
		if (!wifiManager.enableNetwork(id, true)) {
			return -1;
		}
		wifiManager.reconnect();
		return id;
	}

	/** 不在56365上时，若扫描到56365则连接，不等待连接完成 */
	public void connectTargetAsync() {
		// Skips everything when already on the target; otherwise it uses the last scan results,
		// which may be old, and joins the first match with no credentials.
		if (TARGET_SSID.equals(getConnectedSsid())) {
			return;
		}
		List<ScanResult> results = filterTargetResults(wifiManager.getScanResults());
		if (!results.isEmpty()) {
			connect(results.get(0), null, null);
		}
	}

	public static List<ScanResult> filterTargetResults(List<ScanResult> results) {
		List<ScanResult> targets = new ArrayList<>();
		if (results != null) {
			for (ScanResult result : results) {
				if (TARGET_SSID.equals(result.SSID)) {
					targets.add(result);
				}
			}
		}
		return targets;
	}

	public void scan() {
		wifiManager.startScan();
	}

	public List<ScanResult> getScanResults() {
		return wifiManager.getScanResults();
	}

	/** 当前连接的SSID（不带引号），未连接为null */
	public String getConnectedSsid() {
		String ssid = wifiManager.getConnectionInfo() == null ? null : wifiManager.getConnectionInfo().getSSID();
		// An empty SSID and the system's unknown-SSID placeholder both count as not connected.
		if (ssid == null || ssid.isEmpty() || "<unknown ssid>".equals(ssid)) {
			return null;
		}
		return ssid.replace("\"", "");
	}

	/** 同上，但广播中的网络状态尚未连通（连接中）时为null */
	public String getConnectedSsid(Intent broadcast) {
		NetworkInfo info = broadcast == null ? null
				: broadcast.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
		// A null broadcast, or one with no network info, falls back to the connection info; with
		// info present only a connected state returns the SSID, so a network still connecting
		// reports null.
		return info == null || info.isConnected() ? getConnectedSsid() : null;
	}

	public boolean isEnabled() {
		int state = wifiManager.getWifiState();
		// Only disabled and disabling count as off; enabling and unknown states are treated as on.
		return state != WifiManager.WIFI_STATE_DISABLED && state != WifiManager.WIFI_STATE_DISABLING;
	}

	public String getMacAddress() {
		return wifiManager.getConnectionInfo() == null ? null : wifiManager.getConnectionInfo().getMacAddress();
	}
}
