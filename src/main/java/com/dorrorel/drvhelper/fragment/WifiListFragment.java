/*
 * Shows one category of Wi-Fi networks, chosen by type (1 free, any other value nearby), and
 * starts connections to them. Scans enter through updateScanResults, which filters them with
 * WifiHelper before setScanResults stores them and posts a refresh; the adapter reads the stored
 * list itself. connect either connects at once to a configured network or opens an auth dialog
 * whose listener calls connectWithCredentials. That method queues ConnectRunnable on ThreadUtil,
 * and a failure returns through handler as a toast.
 */
package com.dorrorel.drvhelper.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.WifiInfoBean;
import com.dorrorel.drvhelper.dialog.WifiAuthDialog;
import com.dorrorel.drvhelper.util.ThreadUtil;
import com.dorrorel.drvhelper.util.WifiHelper;

import java.util.List;

/**
 * Wifi list show fragment
 */
public class WifiListFragment extends BaseFragment {
    private ListView listView;
    private TextView typeText;

    /**
     * Holds the most recently opened auth dialog; the confirm listeners read the username and
     * password from it through this field.
     */
    WifiAuthDialog passwordDialog;

    LayoutInflater inflater;
    WifiListAdapter adapter;

    /**
     * the type of WiFi
     * 1 免费
     * 其他 附近
     */
    int type;
    List<ScanResult> scanResults;
    Resources resources;

    /**
     * For the system, which re-creates the fragment with this constructor; the type then comes back
     * from the arguments in onCreate.
     */
    public WifiListFragment() {
    }

    /**
     * Also stores the type in the arguments, so a fragment that the system re-creates through the
     * empty constructor gets it back in onCreate.
     */
    public WifiListFragment(int type) {
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.wifi_list_layout, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        resources = getResources();

        int textId;
        if (type == 1) {
            textId = R.string.tx_wifi_type_free;
        } else {
            textId = R.string.tx_wifi_type_nearby;
        }
        typeText = (TextView) view.findViewById(R.id.tx_wifi_type);
        typeText.setText(textId);
        listView = (ListView) view.findViewById(R.id.list_wifi);
        adapter = new WifiListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new WifiListItemClickListener(this));
    }

    public void connect(int position) {
        // Does nothing when there is no list, the list is empty, or the entry at position is null.
        if (scanResults != null && scanResults.size() != 0 && scanResults.get(position) != null) {
            ScanResult result = scanResults.get(position);

            WifiInfoBean bean = WifiHelper.getInstance().buildWifiInfo(result);

            if (bean != null) {
                if (bean.isConfig()) {
                    connectWithCredentials(position, null, null);
                } else {
                    // Types 1 and 2 get a password-only dialog and type 3 gets a
                    // username-and-password dialog; any other type, like a null bean, leads to
                    // nothing.
                    switch (bean.getCipherType()) {
                        case 1:
                        case 2:
                            passwordDialog = new WifiAuthDialog(this.getActivity(), bean.getCipherType());
                            passwordDialog.setTitleText(result.SSID);
                            passwordDialog.setOnConfirmListener(new ConnectWithPasswordListener(this, position));
                            passwordDialog.show();
                            break;
                        case 3:
                            passwordDialog = new WifiAuthDialog(this.getActivity(), bean.getCipherType());
                            passwordDialog.setTitleText(result.SSID);
                            passwordDialog.setOnConfirmListener(new ConnectWithCredentialsListener(this, position));
                            passwordDialog.show();
                            break;
                    }
                }
            }
        }
    }


    /**
     * Posting to the decor view makes notifyDataSetChanged run on the UI thread even when this is
     * called from another thread. Before the views exist, the list is only stored.
     */
    public void setScanResults(List<ScanResult> scanResults) {
        this.scanResults = scanResults;
        if (adapter != null) {
            getActivity().getWindow().getDecorView().post(new RefreshListRunnable(this));
        }
    }

    /**
     * Built with the fragment, so it is tied to the looper of the thread that creates the
     * fragment.
     */
    Handler handler = new AuthErrorHandler(this);

    /**
     * Returns true once a connect task is queued, not when the connection succeeds. Only a later
     * result of -1 is reported back, through handler.
     */
    public boolean connectWithCredentials(final int position, final String username, final String password) {
        boolean result = false;
        if (scanResults != null && scanResults.size() != 0 && scanResults.get(position) != null) {
            ThreadUtil.execute(new ConnectRunnable(this, position, username, password));
            result = true;
        }
        return result;
    }

    public void updateScanResults(List<ScanResult> scanResults) {
        // Null or empty input, or a null from the filter, leaves the previous list in place.
        if (scanResults == null || scanResults.size() == 0) return;
        List<ScanResult> scans = WifiHelper.filterTargetResults(scanResults);
        if (scans != null) {
            setScanResults(scans);
        }
    }
}
