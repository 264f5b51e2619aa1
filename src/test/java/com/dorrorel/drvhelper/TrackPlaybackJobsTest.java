/*
 * Exercises the track-playback screen against a running backend: positions are uploaded through
 * the app's own upload runnable, the screen is opened after a fresh location fix, and its map
 * overlays, draw-frame callback, date labels and toasts are checked. Each query shows a loading
 * dialog that `waitForQuery` waits out, so every action that starts a query must be followed by
 * that wait before markers are read. `pickDay` drives the wheel picker and then checks the label,
 * so the later date checks can read the toast straight after it. The last test points the
 * `drvhelper.server` property at an unreachable port and then at a local server that refuses the
 * query. It restores the property in `finally`.
 */
package com.dorrorel.drvhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.dorrorel.drvhelper.activity.TrackPlaybackActivity;
import com.dorrorel.drvhelper.bean.UserBean;
import com.dorrorel.drvhelper.datepicker.WheelView;
import com.dorrorel.drvhelper.runnable.UserUpdatePoiRunnable;
import com.dorrorel.drvhelper.util.DateUtil;
import com.dorrorel.drvhelper.util.LocationHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import standin.StandInServer;

/** Track playback: today's uploaded points on the map, the date range and its checks, feedback. */
public class TrackPlaybackJobsTest extends AppTestBase {

    /** Uploads a position as the location service does for the logged-in user. */
    private static void upload(UserBean user, double latitude, double longitude) {
        // The runnable takes longitude before latitude, while this helper takes latitude first, so
        // the arguments are swapped here on purpose.
        new UserUpdatePoiRunnable(user.getId(), user.getMobile(), "imei", longitude, latitude, "广东省深圳市", 0f, 0f).run();
    }

    /** A location fix, as the location service gets one. */
    private static void fix() {
        // Zeroing the fix time first means the wait below passes only on a fix taken by this
        // request, not on one left over from an earlier test.
        LocationHelper.locationTime = 0;
        LocationHelper.requestLocation();
        waitFor("a fix", () -> LocationHelper.locationTime > 0);
    }

    /**
     * The fix comes before the screen starts, so the screen has a current location when it has no
     * points to show.
     */
    private TrackPlaybackActivity open() {
        fix();
        TrackPlaybackActivity track = start(TrackPlaybackActivity.class);
        waitForQuery();
        return track;
    }

    /**
     * Takes whichever dialog was shown last, so it must run right after the action that opened the
     * loading dialog and before any other dialog appears.
     */
    private static void waitForQuery() {
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the track", () -> !loading.isShowing());
    }

    private static BaiduMap map(Activity track) {
        return ((MapView) track.findViewById(R.id.bmapView)).getMap();
    }

    private static List<MarkerOptions> markers(Activity track) {
        List<MarkerOptions> markers = new ArrayList<>();
        // Every overlay is cast to marker options, because the track line is not an overlay;
        // `drawLine` reads it through the draw-frame callback instead.
        for (Overlay overlay : map(track).getOverlays()) {
            markers.add((MarkerOptions) overlay.getOptions());
        }
        return markers;
    }

    /** Picks a day relative to today with the wheel date picker and confirms it. */
    private static void pickDay(Activity track, int labelId, int daysFromToday) {
        // For example, -2 on the 5th of March moves the calendar to the 3rd, with month and year
        // rolling over as needed.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        click(track, labelId);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(day.get(Calendar.YEAR) - 1990);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(day.get(Calendar.MONTH));
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(day.get(Calendar.DAY_OF_MONTH) - 1);
        // The wheel indexes are derived from the date: the year wheel starts at 1990, so 2024 is
        // item 34, and the month and day items are zero-based.
        picker.findViewById(R.id.btn_ok).performClick();
        assertFalse(picker.isShowing());
        // The label has no zero padding, for example "2024-3-5", because it is built from the raw
        // calendar fields.
        assertEquals(day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH),
                text(track, labelId));
    }

    /** Draws one map frame and returns the number of line points drawn. */
    private static int drawLine(Activity track) {
        // Stays -1 if the frame never calls glDrawArrays; if it is called more than once, the last
        // call's count wins.
        int[] count = {-1};
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glDrawArrays")) {
                        // The third argument of glDrawArrays is the vertex count, so this is the
                        // number of line points drawn.
                        count[0] = (Integer) args[2];
                    }
                    return null;
                });
        map(track).getDrawFrameCallback().onMapDrawFrame(gl, map(track).getMapStatus());
        return count[0];
    }

    @Test
    public void todaysUploadedPointsArePutOnTheMap() {
        UserBean user = loginNewUser();
        upload(user, 22.55, 114.06);
        upload(user, 22.61, 114.12);
        // A second user's point must not show, which proves the query is per user; logging that
        // user in switches the session, so the next line switches it back.
        upload(loginNewUser(), 30.0, 120.0);
        AppSession.user = user;
        TrackPlaybackActivity track = open();
        assertEquals("行程回放", text(track, R.id.tv_title_name));
        assertEquals(DateUtil.formatDate(System.currentTimeMillis()), text(track, R.id.tv_playback_start_date));
        List<MarkerOptions> markers = markers(track);
        // Markers keep upload order: the first is the first upload and the second is the second
        // upload, and the map centres on the first point.
        assertEquals(2, markers.size());
        assertEquals(22.55, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(114.12, markers.get(1).getPosition().longitude, 1e-9);
        assertEquals(22.55, map(track).getMapStatus().target.latitude, 1e-9);
        // Two vertices means one line through both points.
        assertEquals(2, drawLine(track));
    }

    @Test
    public void withoutPointsTheMapShowsTheCurrentLocation() {
        loginNewUser();
        TrackPlaybackActivity track = open();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertTrue(markers(track).isEmpty());
        // With no points, the map turns on the location layer at the test app's fixed coordinates,
        // and the line draws zero vertices.
        assertTrue(map(track).isMyLocationEnabled());
        assertEquals(TestApp.LATITUDE, map(track).getMyLocationData().latitude, 1e-9);
        assertEquals(TestApp.LONGITUDE, map(track).getMapStatus().target.longitude, 1e-9);
        assertEquals(0, drawLine(track));
    }

    @Test
    public void pickedDatesQueryAgain() {
        upload(loginNewUser(), 22.55, 114.06);
        TrackPlaybackActivity track = open();
        assertEquals(1, markers(track).size());
        // Moving the start two days back still covers today, so today's single upload stays on the
        // map.
        pickDay(track, R.id.tv_playback_start_date, -2);
        waitForQuery();
        assertEquals(1, markers(track).size());
        // An end date of yesterday leaves today out, so the query comes back empty and the no-data
        // toast shows.
        pickDay(track, R.id.tv_playback_end_date, -1);
        waitForQuery();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertTrue(markers(track).isEmpty());
        pickDay(track, R.id.tv_playback_end_date, 0);
        waitForQuery();
        assertEquals(1, markers(track).size());
    }

    @Test
    public void datesOutOfRangeAndAFailedQueryAreToasted() throws Exception {
        loginNewUser();
        TrackPlaybackActivity track = open();
        Dialog loading = ShadowDialog.getLatestDialog();
        // A future start or end date and a range wider than three days are each refused with a
        // toast, and no query runs. The label still shows the refused date, because `pickDay`
        // asserts it.
        pickDay(track, R.id.tv_playback_start_date, 1);
        assertEquals("开始时间不能大于今天！", ShadowToast.getTextOfLatestToast());
        pickDay(track, R.id.tv_playback_end_date, 1);
        assertEquals("结束时间不能大于今天！", ShadowToast.getTextOfLatestToast());
        pickDay(track, R.id.tv_playback_start_date, -4);
        assertEquals("结束时间不能大于开始时间3天！", ShadowToast.getTextOfLatestToast());
        // The loading dialog captured after opening is still closed, which shows the refused picks
        // never started a query.
        assertFalse(loading.isShowing());
        pickDay(track, R.id.tv_playback_start_date, 0);
        waitForQuery();
        pickDay(track, R.id.tv_playback_end_date, -1);
        assertEquals("开始时间不能大于或等于结束时间！", ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());

        String server = System.getProperty("drvhelper.server");
        // Port 0 lets the system choose a free port; this server answers every track query with a
        // refusal code and a message.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/track/points", exchange -> StandInServer.send(exchange, 200, "application/json",
                "{\"rtn_no\":102,\"rtn_msg\":\"查询被拒绝\"}".getBytes(StandardCharsets.UTF_8)));
        refusing.start();
        // Nothing listens on port 1, so the next query fails to connect and gets the generic
        // failure toast.
        System.setProperty("drvhelper.server", "http://127.0.0.1:1");
        try {
            pickDay(track, R.id.tv_playback_end_date, 0);
            waitForToast("获取数据失败，请重试");
            assertFalse(loading.isShowing());
            // A connection that succeeds but returns a refusal shows the server's own message
            // instead of the generic one.
            System.setProperty("drvhelper.server", "http://127.0.0.1:" + refusing.getAddress().getPort());
            pickDay(track, R.id.tv_playback_end_date, 0);
            waitForToast("查询被拒绝");
        } finally {
            System.setProperty("drvhelper.server", server);
            refusing.stop(0);
        }
        assertFalse(loading.isShowing());
    }
}
