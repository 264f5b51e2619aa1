/*
 * Shows the Wi-Fi connection state as an SSID label and a connect button. Tapping the button asks
 * the hosting WifiManagerActivity's connector to connect. The three show methods are called from
 * outside with the state to display, and they need onCreateView to have run, since they use the
 * views and resources it sets.
 */
package com.dorrorel.drvhelper.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.activity.WifiManagerActivity;

public class WifiConnectFragment extends BaseFragment implements View.OnClickListener {

	private WifiManagerActivity activity;

	private Resources resources;

	private TextView ssidView;

	private Button connectButton;
	 
	private void initViews(View root) {
		connectButton = (Button)root.findViewById(R.id.btn_wifi_connect);
		ssidView = (TextView)root.findViewById(R.id.tv_connected_ssid);
		connectButton.setOnClickListener(this);
	}

	public void showConnecting(String ssid) {
		// The connecting text is a format string filled in with the SSID, while the SSID label
		// goes back to its empty text until the connection completes.
		String response = String.format(resources.getString(R.string.wifi_manager_connecting_text), ssid);
		ssidView.setText(R.string.tx_wifi_ssid_null);
		connectButton.setText(response);
	}
	
	public void showDisconnected() {
		ssidView.setText(R.string.tx_wifi_ssid_null);
		connectButton.setText(R.string.wifi_manager_btn_connect_text);
	}
	
	public void showConnected(String ssid) {
		ssidView.setText(ssid);
		connectButton.setText(R.string.wifi_manager_btn_connected_text);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a WifiManagerActivity; attaching to any other activity makes this cast
		// throw.
		this.activity = (WifiManagerActivity)activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_wifi_connect:
			// A false result is shown as a short toast, and nothing else happens.
			boolean queued = activity.getWifiConnector().connectWithCredentials(0, null, null);
	        if (queued == false ) {
	        	Toast.makeText(getActivity(), "没有免费WIFI",Toast.LENGTH_SHORT).show();
	            return;
	        }
			break;

		default:
			break;
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		resources = getResources();
		View root = inflater.inflate(R.layout.wifi_conn_layout, null);
		
		initViews(root);
		return root;
	}
	

}
