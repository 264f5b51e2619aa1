/*
 * Screen with a connection-status panel above two WifiListFragment lists built with 1 and 2, kept
 * in step with the device's Wi-Fi. onWifiChanged runs once in every onResume and again for each
 * broadcast from WifiStateReceiver, which is registered in onResume and unregistered in onPause,
 * so nothing arrives while paused. Each run reads state through WifiHelper and updates the status
 * panel. It starts an authentication task when the connection newly reaches
 * WifiHelper.TARGET_SSID, and starts a WifiScanTask whenever Wi-Fi is on. Both tasks run through
 * ThreadUtil.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.fragment.WifiConnectFragment;
import com.dorrorel.drvhelper.fragment.WifiFragment;
import com.dorrorel.drvhelper.fragment.WifiListFragment;
import com.dorrorel.drvhelper.util.ThreadUtil;
import com.dorrorel.drvhelper.util.WifiHelper;
import com.dorrorel.drvhelper.util.WifiStateReceiver;

/**
 * 免费WIFI：一键连接、免费WIFI列表、附近WIFI列表
 */
public class WifiManagerActivity extends BaseActivity implements WifiStateReceiver.Listener {

    enum WifiState { ENABLE, DISABLE }

    boolean scanning = false;

    /**
     * Starts as ENABLE and is overwritten by the first onWifiChanged call in onResume.
     */
    WifiState wifiState = WifiState.ENABLE;

    /** 附近WIFI */
    WifiListFragment nearbyPanel;

    /** 免费WIFI */
    WifiListFragment freePanel;

    private WifiConnectFragment connectPanel;

    /**
     * SSID from the previous onWifiChanged call, null when not connected; compared with the new
     * one to notice a fresh connection.
     */
    private String ssid = null;

    private Handler handler;

    private final WifiStateReceiver wifiReceiver = new WifiStateReceiver(this);

    public WifiListFragment getWifiConnector() {
        return freePanel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_manager_activity);
        ((TextView) findViewById(R.id.tv_title_name)).setText("免费WiFi");
        findViewById(R.id.tv_title_back).setOnClickListener(this);
        handler = new WifiConnectHandler(this);

        if (savedInstanceState != null) {
            // A re-created screen gets its panels back from the fragment manager.
            FragmentManager fragmentManager = getSupportFragmentManager();
            connectPanel = (WifiConnectFragment) fragmentManager.findFragmentById(R.id.layout_wifi_connect);
            freePanel = (WifiListFragment) fragmentManager.findFragmentById(R.id.layout_wifi_free);
            nearbyPanel = (WifiListFragment) fragmentManager.findFragmentById(R.id.layout_wifi_nearby);
            // Returning here keeps the restored panels from being added a second time over the
            // ones the fragment manager brought back.
            return;
        }
        connectPanel = new WifiConnectFragment();
        freePanel = new WifiListFragment(1);
        nearbyPanel = new WifiListFragment(2);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_wifi_connect, connectPanel)
                .add(R.id.layout_wifi_free, freePanel)
                .add(R.id.layout_wifi_nearby, nearbyPanel).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_back) {
            ActivityStack.getInstance().finishActivity(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null intent reads the current state before broadcasts arrive; no DetailedState is
        // found then, so only the connected or disconnected view can be chosen.
        onWifiChanged(null);
        wifiReceiver.register(this);
    }

    @Override
    protected void onPause() {
        unregisterReceiver(wifiReceiver);
        super.onPause();
    }

    @Override
    public void onWifiChanged(Intent intent) {
        WifiHelper helper = WifiHelper.getInstance();
        wifiState = helper.isEnabled() ? WifiState.ENABLE : WifiState.DISABLE;
        // Example: oldSsid null and a new ssid equal to TARGET_SSID start the authentication task;
        // a later callback with the same SSID finds them equal and does not start it again.
        String oldSsid = ssid;
        ssid = helper.getConnectedSsid(intent);
        NetworkInfo info = intent == null ? null
                : intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        NetworkInfo.DetailedState detail = info == null ? null : info.getDetailedState();
        if (ssid != null) {
            connectPanel.showConnected(ssid);
        } else if (detail == NetworkInfo.DetailedState.CONNECTING
                || detail == NetworkInfo.DetailedState.AUTHENTICATING
                || detail == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
            connectPanel.showConnecting(helper.getConnectedSsid());
        } else {
            connectPanel.showDisconnected();
        }
        if (WifiHelper.TARGET_SSID.equals(ssid) && !ssid.equals(oldSsid)) {
            ThreadUtil.execute(WifiFragment.newAuthRunnable(handler));
        }
        if (wifiState == WifiState.ENABLE) {
            ThreadUtil.execute(new WifiScanTask(this));
        }
    }
}
