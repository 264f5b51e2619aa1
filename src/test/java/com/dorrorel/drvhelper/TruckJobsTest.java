/*
 * Exercises the truck screens and the violation query against a running backend. Trucks are
 * created and read back through `TruckApi` for the user logged in before each test, so every UI
 * change can be checked against what the server stores. The helpers work on the most recently
 * shown dialog: `pickType`, `pickSize`, `ok` and `waitForRemind` all assume the dialog they need
 * is the latest one. Screens opened for a result go through `forResult`, which starts the
 * requested screen, lets the test act on it, and delivers its result back to the screen that
 * asked. List positions count the pull-to-refresh header as row 0, so the first truck is at row 1.
 */
package com.dorrorel.drvhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.drvhelper.activity.TruckAddActivity;
import com.dorrorel.drvhelper.activity.TruckDetailActivity;
import com.dorrorel.drvhelper.activity.TruckIllegalActivity;
import com.dorrorel.drvhelper.activity.TruckManagerActivity;
import com.dorrorel.drvhelper.api.TruckApi;
import com.dorrorel.drvhelper.bean.TruckBean;
import com.dorrorel.drvhelper.bean.UserBean;
import com.dorrorel.drvhelper.datepicker.WheelView;
import com.dorrorel.drvhelper.fragment.TruckIllegalFragment;
import com.dorrorel.drvhelper.fragment.TruckIllegalHistoryFragment;
import com.dorrorel.drvhelper.util.JsonUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Consumer;

/** Trucks (list, add, delete, detail, edit) and the traffic-violation query with its pickers. */
public class TruckJobsTest extends AppTestBase {

    /**
     * This is set freshly for each test, and every API helper sends its id and secret key; a test
     * that logs in someone else must set it back.
     */
    private UserBean user;

    @Before
    public void logIn() {
        user = loginNewUser();
    }

    /** Adds a 9.6×2.3×2.7 box truck through the app's API; returns the user's first truck. */
    private TruckBean addTruck(String plate) {
        // The values match what the list and detail screens are expected to show, for example
        // "9.6×2.3×2.7米".
        TruckBean truck = new TruckBean();
        truck.setTruck_type("厢式货车");
        truck.setTractor_type("半挂车");
        truck.setTruck_no(plate);
        truck.setRegistration_no("F1");
        truck.setEngine_no("E1");
        truck.setTruck_length(9.6f);
        truck.setTruck_width(2.3f);
        truck.setTruck_height(2.7f);
        assertTrue(TruckApi.getInstance().addTruck(user.getId(), user.getSecret_key(), truck).isOk());
        // This returns the first truck the server lists, which is the one just added only when the
        // user had no trucks before.
        return serverTrucks().get(0);
    }

    private List<TruckBean> serverTrucks() {
        // The truck list comes back as JSON and is parsed into beans.
        return JsonUtil.parseList(TruckApi.getInstance().getTrucks(user.getId(), user.getSecret_key(), 0)
                .getResult().toString(), TruckBean.class);
    }

    /** The first truck the server keeps: types, plate, frame, engine and sizes. */
    private String stored() {
        TruckBean t = serverTrucks().get(0);
        // Floats print through their default string form, so 9.6f shows as "9.6", and an empty
        // tractor type leaves two spaces in a row.
        return t.getTruck_type() + " " + t.getTractor_type() + " " + t.getTruck_no() + " " + t.getRegistration_no()
                + " " + t.getEngine_no() + " " + t.getTruck_length() + " " + t.getTruck_width() + " " + t.getTruck_height();
    }

    private static ListView list(Activity manager) {
        return ((PullToRefreshListView) manager.findViewById(R.id.list_truck)).getRefreshableView();
    }

    private static int truckCount(Activity manager) {
        // The pull header makes the list use a header-wrapping adapter, so the wrapped adapter's
        // count is the number of trucks alone.
        return ((HeaderViewListAdapter) list(manager).getAdapter()).getWrappedAdapter().getCount();
    }

    /** Plate, type and size of list row `position` (row 0 is the pull header). */
    private static String row(Activity manager, int position) {
        // This position is on the outer adapter, which counts the header row.
        View row = list(manager).getAdapter().getView(position, null, list(manager));
        return text(row, R.id.truck_num) + " " + text(row, R.id.truck_type) + " " + text(row, R.id.truck_lwh);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private TruckManagerActivity openList(int trucks) {
        TruckManagerActivity manager = start(TruckManagerActivity.class);
        // `drawFrames` runs after the count is reached so the rows are laid out before a test
        // reads or clicks them.
        waitFor(trucks + " trucks listed", () -> truckCount(manager) == trucks);
        drawFrames(manager, 100);
        return manager;
    }

    /** Drags the list down by hand past its header and lets go, as a user pulls to refresh. */
    private static void pull(Activity manager) {
        PullToRefreshListView pull = (PullToRefreshListView) manager.findViewById(R.id.list_truck);
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp. The move events go from y 10 to 600 in 4-pixel steps,
        // which is enough to drag the list past its header into the release-to-refresh state.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 14; y <= 600; y += 4) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 600, 0));
        // Checking straight after the release shows the gesture itself started the refresh; the
        // wait then lets the reload finish.
        assertTrue("the pull starts a refresh", pull.isRefreshing());
        waitFor("the refresh to end", () -> !pull.isRefreshing());
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void waitForRemind(String text) {
        waitFor("dialog " + text, () -> {
            // The latest dialog may be one without a message view, such as a picker, so a missing
            // view counts as not yet shown.
            TextView info = dialog().findViewById(R.id.remind_dialog_info);
            return info != null && text.equals(info.getText().toString());
        });
    }

    private static void ok() {
        dialog().findViewById(R.id.btn_ok).performClick();
    }

    private static void pickType(int row) {
        ((ListView) dialog().findViewById(R.id.listView)).performItemClick(null, row, row);
    }

    private static void pickSize(int length, int width, int height) {
        // The wheels take item indexes, not sizes. Per the tests, lengths 0 and 7 give 4.2 and
        // 9.6, widths 0, 1 and 2 give 1.8, 2.0 and 2.3, and heights 0, 2 and 4 give 1.8, 2.2 and
        // 2.7.
        Dialog picker = dialog();
        ((WheelView) picker.findViewById(R.id.wheel_length)).setCurrentItem(length);
        ((WheelView) picker.findViewById(R.id.wheel_width)).setCurrentItem(width);
        ((WheelView) picker.findViewById(R.id.wheel_height)).setCurrentItem(height);
        picker.findViewById(R.id.btn_confirm).performClick();
    }

    private static void assertToast(String expected, Runnable action) {
        // The reset keeps an older toast from passing the check; an action that shows no toast
        // then leaves null and fails the assertion.
        ShadowToast.reset();
        action.run();
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the screen `from` asked for last (for a result), runs `choose` on it, hands its result back. */
    private void forResult(Activity from, Consumer<Activity> choose) {
        // The request is peeked before the screen is followed, because the result has to be
        // delivered against that same intent.
        Intent request = shadowOf(from).peekNextStartedActivity();
        Activity picker = follow(from);
        choose.accept(picker);
        // The chosen screen must have finished itself, having set the result that is delivered
        // below.
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor("the result handled", () -> true);
    }

    private void pickTruck(Activity illegal, int position, int trucks) {
        click(illegal, R.id.choice_car);
        // The truck list opens for a result with request code 1001 in its "forResult" extra, so a
        // click on a row chooses that truck.
        assertEquals(1001, shadowOf(illegal).peekNextStartedActivity().getIntExtra("forResult", 0));
        forResult(illegal, manager -> {
            waitFor("trucks listed", () -> truckCount(manager) == trucks);
            list(manager).performItemClick(null, position, position);
        });
    }

    private void pickCity(Activity illegal, int province, int city) {
        click(illegal, R.id.choice_city);
        forResult(illegal, provinces -> {
            ListView list = (ListView) provinces.findViewById(R.id.listview_province);
            // The province list fills asynchronously; six entries with Beijing first shows the
            // data has loaded.
            waitFor("provinces from JGdb.txt", () -> list.getAdapter().getCount() == 6);
            assertEquals("北京", text(list.getAdapter().getView(0, null, list), R.id.addr));
            list.performItemClick(null, province, province);
            // The province screen opens a city screen for its own result, and the outer
            // `forResult` then checks that the province screen finished too.
            forResult(provinces, cities -> ((ListView) cities.findViewById(R.id.listview_city))
                    .performItemClick(null, city, city));
        });
    }

    @Test
    public void theListShowsTheUsersTrucksAndAPullReloadsThem() {
        // A second user's truck must not appear, so the list is per user; the session and the
        // helper's user are switched back before opening.
        addTruck("京A12345");
        UserBean me = user;
        user = loginNewUser();
        addTruck("沪C88888");
        user = me;
        AppSession.user = me;
        TruckManagerActivity manager = openList(1);
        assertEquals("京A12345 厢式货车 9.6×2.3×2.7米", row(manager, 1));
        // Added behind the list's back, the truck shows only after a pull, and it is listed after
        // the existing one at row 2.
        addTruck("粤B54321");
        pull(manager);
        assertEquals(2, truckCount(manager));
        assertEquals("粤B54321 厢式货车 9.6×2.3×2.7米", row(manager, 2));
    }

    @Test
    public void anAddedTruckIsStoredOnTheServerAndListedAfterAPull() {
        TruckManagerActivity manager = openList(0);
        click(manager, R.id.btn_bottom_add_truck);
        // The bottom add button is checked and its start is consumed, so `follow` picks up the add
        // screen opened by the other add button.
        assertEquals(TruckAddActivity.class, nextScreen(manager));
        shadowOf(manager).getNextStartedActivity();
        click(manager, R.id.btn_add);
        Activity add = follow(manager);
        click(add, R.id.truck_add_truck_type);
        pickType(0);
        click(add, R.id.truck_add_truck_tractor_type);
        // Row 1 of the trailer list stores a different trailer type from the one `addTruck` uses,
        // which shows the pick is saved.
        pickType(1);
        click(add, R.id.truck_add_truck_lwh);
        // Wheel indexes 7, 2 and 4 give 9.6×2.3×2.7.
        pickSize(7, 2, 4);
        assertEquals("9.6×2.3×2.7米", text(add, R.id.truck_add_truck_lwh));
        type(add, R.id.truck_add_truck_num, "京A12345");
        type(add, R.id.truck_add_truck_vehicle_frame_num, "F9");
        type(add, R.id.truck_add_truck_engine_num, "E9");
        click(add, R.id.btn_save);
        waitForRemind("添加成功");
        ok();
        assertTrue(add.isFinishing());

        assertEquals("厢式货车 全挂车 京A12345 F9 E9 9.6 2.3 2.7", stored());
        pull(manager);
        assertEquals("京A12345 厢式货车 9.6×2.3×2.7米", row(manager, 1));
    }

    @Test
    public void addNamesTheFirstEmptyFieldAndShowsTheServersRefusal() {
        Activity add = start(TruckAddActivity.class);
        Runnable save = () -> click(add, R.id.btn_save);
        // Each save names the first missing field, in this order: type, plate, frame number,
        // engine number, size. The trailer type is never required.
        assertToast("请选择车型", save);
        click(add, R.id.truck_add_truck_type);
        pickType(0);
        assertToast("请输入车牌号", save);
        type(add, R.id.truck_add_truck_num, "京A12345");
        assertToast("请输入车架号", save);
        type(add, R.id.truck_add_truck_vehicle_frame_num, "F9");
        assertToast("请输入发动机号", save);
        type(add, R.id.truck_add_truck_engine_num, "E9");
        assertToast("请选择车辆长宽高", save);
        // None of the refused saves reached the server.
        assertTrue(serverTrucks().isEmpty());

        click(add, R.id.truck_add_truck_lwh);
        pickSize(0, 0, 0);
        String key = user.getSecret_key();
        // A stale key makes the server reject the save; the add screen stays open after the
        // message is dismissed, so the same form can be saved again once the key is restored.
        AppSession.user.setSecret_key("stale");
        click(add, R.id.btn_save);
        waitForRemind("登录已失效，请重新登录");
        ok();
        assertFalse(add.isFinishing());
        AppSession.user.setSecret_key(key);
        click(add, R.id.btn_save);
        waitForRemind("添加成功");
        // No trailer was picked, so the stored trailer type is empty; indexes 0, 0, 0 give
        // 4.2×1.8×1.8.
        assertEquals("厢式货车  京A12345 F9 E9 4.2 1.8 1.8", stored());
    }

    private static void deleteRow(Activity manager, int position) {
        // The long-click listener is called directly, then the delete entry is clicked in the
        // dialog it opens.
        list(manager).getOnItemLongClickListener().onItemLongClick(list(manager), null, position, position);
        dialog().findViewById(R.id.truck_delete).performClick();
    }

    @Test
    public void longPressDeleteRemovesTheTruckOnTheServerAndFromTheListOrShowsWhyNot() {
        TruckBean first = addTruck("京A12345");
        addTruck("粤B54321");
        TruckManagerActivity manager = openList(2);
        // Row 2 is the second truck; only it leaves both the list and the server.
        deleteRow(manager, 2);
        waitForRemind("删除成功");
        assertEquals(1, truckCount(manager));
        assertEquals("京A12345 厢式货车 9.6×2.3×2.7米", row(manager, 1));
        assertEquals("京A12345", serverTrucks().get(0).getTruck_no());
        assertEquals(1, serverTrucks().size());

        ok();
        // The truck is deleted through the API while the list still shows it. Deleting its row
        // then gets the server's not-found message, and the row stays in the list.
        assertTrue(TruckApi.getInstance().deleteTruck(user.getId(), user.getSecret_key(), first.getTruck_id()).isOk());
        deleteRow(manager, 1);
        waitForRemind("车辆不存在");
        assertEquals(1, truckCount(manager));
    }

    @Test
    public void theDetailChangesTypeTrailerAndSizeInPlace() {
        addTruck("京A12345");
        TruckManagerActivity manager = openList(1);
        list(manager).performItemClick(null, 1, 1);
        Activity detail = follow(manager);
        // Each pick is saved immediately with its own success message, without a separate save
        // step.
        click(detail, R.id.truck_detail_truck_type_layout);
        pickType(1);
        waitForRemind("修改成功");
        ok();
        click(detail, R.id.truck_detail_truck_trailer_layout);
        pickType(2);
        waitForRemind("修改成功");
        ok();
        assertEquals("平板车 中置轴挂车 京A12345 F1 E1 9.6 2.3 2.7", stored());
        click(detail, R.id.truck_detail_truck_lwh_layout);
        // Indexes 0, 1 and 2 give 4.2×2.0×2.2. The detail shows the size with × and a unit, while
        // the server keeps three separate numbers.
        pickSize(0, 1, 2);
        waitForRemind("修改成功");
        assertEquals("平板车 中置轴挂车 京A12345 F1 E1 4.2×2.0×2.2米", detailText(detail));
        assertEquals("平板车 中置轴挂车 京A12345 F1 E1 4.2 2.0 2.2", stored());
    }

    private static String detailText(Activity detail) {
        return text(detail, R.id.truck_detail_truck_type) + " " + text(detail, R.id.truck_detail_truck_trailer) + " "
                + text(detail, R.id.truck_detail_truck_num) + " " + text(detail, R.id.truck_detail_truck_jia) + " "
                + text(detail, R.id.truck_detail_truck_engine) + " " + text(detail, R.id.truck_detail_truck_lwh);
    }

    @Test
    public void plateFrameAndEngineEditsRefuseEmptyAndShowOnTheDetail() {
        // The detail screen can be started directly from a truck passed in the intent, without
        // going through the list.
        Activity detail = start(TruckDetailActivity.class, new Intent().putExtra("truck", addTruck("京A12345")));
        int[] layouts = {R.id.truck_detail_truck_num_layout, R.id.truck_detail_truck_jia_layout,
                R.id.truck_detail_truck_engine_layout};
        String[] titles = {"车牌号", "车架号", "发动机号"};
        String[] before = {"京A12345", "F1", "E1"};
        String[] after = {"京B67890", "F2", "E2"};
        for (int i = 0; i < 3; i++) {
            click(detail, layouts[i]);
            // Plate, frame number and engine number open the same edit screen with modify types 1,
            // 2 and 3, and the screen's title and pre-filled text follow that type.
            assertEquals(i + 1, shadowOf(detail).peekNextStartedActivity().getIntExtra("modify_type", 0));
            // This copy gives the lambda an effectively final index.
            int n = i;
            forResult(detail, edit -> {
                assertEquals(titles[n], text(edit, R.id.header_title));
                assertEquals(before[n], text(edit, R.id.edit_modify));
                type(edit, R.id.edit_modify, "");
                assertToast("内容不能为空", () -> click(edit, R.id.btn_save));
                type(edit, R.id.edit_modify, after[n]);
                click(edit, R.id.btn_save);
                waitForRemind("修改成功");
                ok();
            });
        }
        assertEquals("厢式货车 半挂车 京B67890 F2 E2 9.6×2.3×2.7米", detailText(detail));
        assertEquals("厢式货车 半挂车 京B67890 F2 E2 9.6 2.3 2.7", stored());
    }

    @Test
    public void theQueryListsUnhandledAndHistoryRecordsUnderTheServersTotals() {
        addTruck("京A12345");
        Activity illegal = start(TruckIllegalActivity.class);
        // Before a truck is chosen the fine total is zero.
        assertEquals("总罚款 0", text(illegal, R.id.truck_fine));
        pickTruck(illegal, 1, 1);
        assertEquals("京A12345", text(illegal, R.id.choice_car));
        pickCity(illegal, 0, 0);
        // Choosing a truck and then a city runs the query by itself; the search button only runs
        // it again.
        waitFor("the totals", () -> "总罚款 450.0".equals(text(illegal, R.id.truck_fine)) && !dialog().isShowing());
        click(illegal, R.id.btn_search);
        assertTrue(dialog().isShowing());
        waitFor("the query again", () -> !dialog().isShowing());
        assertEquals("总扣分 9.0", text(illegal, R.id.truck_deduction_score));
        drawFrames(illegal, 100);

        ListView unhandled = records(illegal, TruckIllegalFragment.class);
        assertEquals(3, unhandled.getAdapter().getCount());
        View first = unhandled.getAdapter().getView(0, null, unhandled);
        assertEquals("2015-04-12 罚款 100 扣分 0 违反禁令标志指示的", text(first, R.id.truck_illegal_time) + " "
                + text(first, R.id.truck_illegal_fine) + " " + text(first, R.id.truck_illegal_deduction_score) + " "
                + text(first, R.id.truck_illegal_reason));

        ((ViewPager) illegal.findViewById(R.id.viewPager)).setCurrentItem(1);
        drawFrames(illegal, 100);
        ListView history = records(illegal, TruckIllegalHistoryFragment.class);
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("2014-11-20", text(history.getAdapter().getView(0, null, history), R.id.truck_illegal_time));
    }

    private static ListView records(Activity illegal, Class<? extends Fragment> tab) {
        for (Fragment f : ((TruckIllegalActivity) illegal).getSupportFragmentManager().getFragments()) {
            if (f.getClass() == tab) {
                // The exact class is matched, so a subclass of the requested tab would not be
                // found.
                return (ListView) f.getView().findViewById(R.id.list_truck_illegal);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    @Test
    public void theQueryNeedsATruckThenACityAndHidesTheServersMessage() {
        addTruck("京A12345");
        Activity illegal = start(TruckIllegalActivity.class);
        assertToast("请先选择车辆", () -> click(illegal, R.id.btn_search));
        // Choosing a city before a truck still fills in the city label but shows the
        // choose-a-truck toast, and picking a truck afterwards clears that city again.
        assertToast("请先选择车辆", () -> pickCity(illegal, 0, 0));
        assertEquals("北京", text(illegal, R.id.choice_city));
        pickTruck(illegal, 1, 1);
        assertEquals("", text(illegal, R.id.choice_city));
        assertToast("请选择查询城市", () -> click(illegal, R.id.btn_search));

        // With a stale key the query fails with a generic message rather than the server's own
        // text, and the totals stay at zero.
        AppSession.user.setSecret_key("stale");
        pickCity(illegal, 0, 0);
        waitForRemind("查询失败");
        assertEquals("总罚款 0", text(illegal, R.id.truck_fine));
    }
}
