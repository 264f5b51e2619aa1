/*
 * Exercises the free-WiFi features by scripting Robolectric's shadow WifiManager. around sets what
 * a scan returns and gives each test its own MAC. linkIs broadcasts the link-state changes the
 * emulated radio never sends. The list and row helpers build adapter rows to read and tap. Tests
 * then check the SSID the phone joined, toasts and screen text, and the server's authorisation
 * record for this MAC. Throughout, the open network named 56365 is the one the screens treat as
 * free.
 */
package com.dorrorel.drvhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.drvhelper.activity.MainActivity;
import com.dorrorel.drvhelper.activity.WifiAdActivity;
import com.dorrorel.drvhelper.activity.WifiManagerActivity;
import com.dorrorel.drvhelper.bean.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Free WiFi: the home panel, the free-WiFi screen, one-tap connect, tapping a network, authorisation. */
public class WifiJobsTest extends AppTestBase {

    /**
     * Static, so the count keeps rising across tests in one JVM and no later test reuses an
     * earlier MAC suffix.
     */
    private static int phones = 0;

    /** This test's WiFi MAC (the server keeps authorisations across tests). */
    private String mac;

    private static WifiManager wifi() {
        // Read from the application context on every call. shadowOf on this manager decides what
        // the app's scans and connection info return.
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** The radio sees these networks (SSID and capabilities pairs); the phone gets its own MAC. */
    private void around(String... networks) {
        // The arguments are read in pairs, so an odd count fails on the last networks[i + 1]. Each
        // BSSID ends with the pair's start index: the second pair, for example, gets
        // 00:00:00:00:00:02.
        List<ScanResult> results = new ArrayList<>();
        for (int i = 0; i < networks.length; i += 2) {
            results.add(ShadowScanResult.newInstance(networks[i], "00:00:00:00:00:0" + i, networks[i + 1], -50, 2412));
        }
        shadowOf(wifi()).setScanResults(results);
        // The first call fixes mac from the next counter value; for example, phones going from 0
        // to 1 gives 0a:1b:2c:3d:4e:01. Later calls in the same test keep that MAC, so a rescan
        // does not change the phone's identity.
        shadowOf(wifi().getConnectionInfo()).setMacAddress(mac == null ? mac = String.format("0a:1b:2c:3d:4e:%02x", ++phones) : mac);
    }

    private static String joined() {
        // Android reports the SSID wrapped in double quotes, which is why tests compare against
        // quoted names.
        return wifi().getConnectionInfo().getSSID();
    }

    /** The broadcast the system sends as the link changes (the host radio sends none). */
    private static void linkIs(NetworkInfo.DetailedState state) {
        // Only CONNECTED maps to the connected state. Any other detail, such as OBTAINING_IPADDR,
        // reports connecting, which is how the tests hold a link in its pending phase.
        NetworkInfo info = ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true,
                state == NetworkInfo.DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED : NetworkInfo.State.CONNECTING);
        // Sent through the application, so every receiver registered for
        // NETWORK_STATE_CHANGED_ACTION gets it.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
    }

    private static ListView list(Activity screen, int container) {
        // Both panels carry a list with the same id, so the search starts from the container;
        // searching from the activity would find only one of them.
        return (ListView) screen.findViewById(container).findViewById(R.id.list_wifi);
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row from the adapter instead of reading a laid-out child, so it works for
        // rows not yet drawn.
        return list.getAdapter().getView(position, null, list);
    }

    private static String ssidAt(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tx_wifi_ssid)).getText().toString();
    }

    private static void tap(ListView list, int position) {
        // Passes the position as the item id too, and the row comes from row, so it matches what
        // the adapter would show.
        list.performItemClick(row(list, position), position, position);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm(String user, String password) {
        ((TextView) dialog().findViewById(R.id.ed_input_username)).setText(user);
        ((TextView) dialog().findViewById(R.id.ed_input_passwrod)).setText(password);
        dialog().findViewById(R.id.btn_confirm).performClick();
    }

    private WifiManagerActivity managerWithLists(int free, int nearby) {
        WifiManagerActivity screen = start(WifiManagerActivity.class);
        // The lists fill from an asynchronous scan, so this polls until both counts match exactly.
        waitFor("the scanned lists", () -> list(screen, R.id.layout_wifi_free).getCount() == free
                && list(screen, R.id.layout_wifi_nearby).getCount() == nearby);
        return screen;
    }

    @Test
    public void homePanelJoinsTheFreeNetworkAuthorisesTheUserAndOpensTheAd() {
        UserBean user = loginNewUser();
        around("Office", "[WPA2-PSK-CCMP][ESS]", "56365", "[ESS]");
        MainActivity main = start(MainActivity.class);
        waitFor("the phone on 56365", () -> "\"56365\"".equals(joined()));
        linkIs(NetworkInfo.DetailedState.CONNECTED);
        waitForToast("恭喜你，连上56365免费wifi");
        assertEquals(user.getId(), server().core.wifiAuth(mac).userId);

        click(main, R.id.img_wifi_ad);
        Activity ad = follow(main);
        assertEquals(WifiAdActivity.class, ad.getClass());
        assertEquals("免费WiFi", text(ad, R.id.tv_title_name));
    }

    @Test
    public void homePanelShowsTheServersRefusalWhenNobodyIsLoggedIn() {
        around("56365", "[ESS]");
        start(MainActivity.class);
        waitFor("the phone on 56365", () -> "\"56365\"".equals(joined()));
        linkIs(NetworkInfo.DetailedState.CONNECTED);
        waitForToast("请先登录后再使用免费WiFi");
        assertNull(server().core.wifiAuth(mac));
    }

    @Test
    public void managerScreenListsTheFreeNetworksAndAllNearbyWithTheirSignal() {
        ShadowWifiManager.setSignalLevelInPercent(0.4f);
        around("56365", "[ESS]", "Office", "[WPA2-PSK-CCMP][ESS]", "56365", "[ESS]");
        WifiManagerActivity screen = managerWithLists(2, 3);
        ListView free = list(screen, R.id.layout_wifi_free);
        ListView nearby = list(screen, R.id.layout_wifi_nearby);
        assertEquals("免费WiFi", ((TextView) screen.findViewById(R.id.layout_wifi_free).findViewById(R.id.tx_wifi_type)).getText().toString());
        assertEquals("附近WiFi", ((TextView) screen.findViewById(R.id.layout_wifi_nearby).findViewById(R.id.tx_wifi_type)).getText().toString());
        assertEquals(Arrays.asList("56365", "56365"), Arrays.asList(ssidAt(free, 0), ssidAt(free, 1)));
        assertEquals("Office", ssidAt(nearby, 1));
        assertEquals(1, row(nearby, 1).findViewById(R.id.img_wifi_level).getBackground().getLevel());
    }

    @Test
    public void theScreenKeepsItsListsWhenTheSystemRecreatesIt() {
        around("56365", "[ESS]", "Office", "[WPA2-PSK-CCMP][ESS]");
        ActivityController<WifiManagerActivity> controller = Robolectric.buildActivity(WifiManagerActivity.class).setup();
        try {
            WifiManagerActivity screen = controller.recreate().get();
            assertEquals("附近WiFi", ((TextView) screen.findViewById(R.id.layout_wifi_nearby).findViewById(R.id.tx_wifi_type)).getText().toString());
            waitFor("the scanned lists", () -> list(screen, R.id.layout_wifi_free).getCount() == 1
                    && list(screen, R.id.layout_wifi_nearby).getCount() == 2);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void oneTapJoinsTheFirstFreeNetworkTheButtonFollowsAndTheScreenAuthorises() {
        UserBean user = loginNewUser();
        around("Office", "[WPA2-PSK-CCMP][ESS]");
        WifiManagerActivity screen = managerWithLists(0, 1);
        click(screen, R.id.btn_wifi_connect);
        assertEquals("没有免费WIFI", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, wifi().getConnectionInfo().getNetworkId());

        around("Office", "[WPA2-PSK-CCMP][ESS]", "56365", "[ESS]");
        waitFor("the free list", () -> list(screen, R.id.layout_wifi_free).getCount() == 1);
        click(screen, R.id.btn_wifi_connect);
        waitFor("the phone on 56365", () -> "\"56365\"".equals(joined()));
        linkIs(NetworkInfo.DetailedState.OBTAINING_IPADDR);
        waitFor("connecting shown", () -> "正在连接56365…".equals(text(screen, R.id.btn_wifi_connect)));
        assertEquals("未连接WiFi", text(screen, R.id.tv_connected_ssid));
        assertNull(server().core.wifiAuth(mac));

        linkIs(NetworkInfo.DetailedState.CONNECTED);
        waitForToast("恭喜你，连上网了");
        assertEquals("已连接", text(screen, R.id.btn_wifi_connect));
        assertEquals("56365", text(screen, R.id.tv_connected_ssid));
        assertEquals(user.getId(), server().core.wifiAuth(mac).userId);
    }

    @Test
    public void freeAndSavedNetworksConnectAtOnceAndAPasswordNetworkAsksForIt() {
        around("56365", "[ESS]", "Home", "[WPA2-PSK-CCMP][ESS]", "Cafe", "[WEP][ESS]");
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"Cafe\"";
        int cafeId = wifi().addNetwork(saved);
        WifiManagerActivity screen = managerWithLists(1, 3);
        ListView nearby = list(screen, R.id.layout_wifi_nearby);

        tap(list(screen, R.id.layout_wifi_free), 0);
        waitFor("the phone on 56365", () -> "\"56365\"".equals(joined()));
        tap(nearby, 2);
        waitFor("the phone on the saved network", () -> wifi().getConnectionInfo().getNetworkId() == cafeId);
        assertFalse(dialog() != null && dialog().isShowing());

        tap(nearby, 1);
        assertEquals("Home", ((TextView) dialog().findViewById(R.id.wifi_auth_dialog_title)).getText().toString());
        assertEquals(View.GONE, dialog().findViewById(R.id.ed_input_username).getVisibility());
        confirm("", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        confirm("", "secret12");
        assertFalse(dialog().isShowing());
        waitFor("the phone on Home", () -> "\"Home\"".equals(joined()));
        for (WifiConfiguration config : wifi().getConfiguredNetworks()) {
            if ("\"Home\"".equals(config.SSID)) {
                assertEquals("\"secret12\"", config.preSharedKey);
            }
        }
    }

    @Test
    public void anEnterpriseNetworkAsksForUserAndPasswordAndAFailedJoinSaysSo() {
        around("Corp", "[WPA2-EAP-CCMP][ESS]");
        WifiManagerActivity screen = managerWithLists(0, 1);
        tap(list(screen, R.id.layout_wifi_nearby), 0);
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.ed_input_username).getVisibility());
        confirm("", "secret12");
        assertEquals("用户名密码不能为空", ShadowToast.getTextOfLatestToast());
        confirm("driver", "");
        assertEquals("用户名密码不能为空", ShadowToast.getTextOfLatestToast());

        shadowOf(wifi()).setAddNetworkFailure();
        confirm("driver", "secret12");
        waitForToast("认证出错");
        assertEquals(-1, wifi().getConnectionInfo().getNetworkId());
    }
}
