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
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.drvhelper.activity.JGProvinceListActvity;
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

    private UserBean user;

    @Before
    public void logIn() {
        user = loginNewUser();
    }

    /** Adds a 9.6×2.3×2.7 box truck through the app's API and returns it as the server keeps it. */
    private TruckBean addTruck(String plate) {
        TruckBean truck = new TruckBean();
        truck.setTruck_type("厢式货车");
        truck.setTractor_type("半挂车");
        truck.setTruck_no(plate);
        truck.setRegistration_no("LFV" + plate);
        truck.setEngine_no("E" + plate);
        truck.setTruck_length(9.6f);
        truck.setTruck_width(2.3f);
        truck.setTruck_height(2.7f);
        assertTrue(TruckApi.getInstance().addTruck(user.getId(), user.getSecret_key(), truck).isOk());
        List<TruckBean> trucks = serverTrucks();
        return trucks.get(trucks.size() - 1);
    }

    private List<TruckBean> serverTrucks() {
        return JsonUtil.parseList(TruckApi.getInstance().getTrucks(user.getId(), user.getSecret_key(), 0)
                .getResult().toString(), TruckBean.class);
    }

    private static ListView list(Activity manager) {
        return ((PullToRefreshListView) manager.findViewById(R.id.list_truck)).getRefreshableView();
    }

    private static int truckCount(Activity manager) {
        return ((HeaderViewListAdapter) list(manager).getAdapter()).getWrappedAdapter().getCount();
    }

    /** Plate, type and size of list row `position` (row 0 is the pull header). */
    private static String row(Activity manager, int position) {
        View row = list(manager).getAdapter().getView(position, null, list(manager));
        return text(row, R.id.truck_num) + " " + text(row, R.id.truck_type) + " " + text(row, R.id.truck_lwh);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private TruckManagerActivity openList(Intent intent, int trucks) {
        TruckManagerActivity manager = start(TruckManagerActivity.class, intent);
        waitFor(trucks + " trucks listed", () -> truckCount(manager) == trucks);
        drawFrames(manager, 100);
        return manager;
    }

    /** Drags the list down by hand past its header and lets go, as a user pulls to refresh. */
    private static void pull(Activity manager) {
        PullToRefreshListView pull = (PullToRefreshListView) manager.findViewById(R.id.list_truck);
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 14; y <= 600; y += 4) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 600, 0));
        assertTrue("the pull starts a refresh", pull.isRefreshing());
        waitFor("the refresh to end", () -> !pull.isRefreshing());
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void waitForRemind(String text) {
        waitFor("dialog " + text, () -> dialog().findViewById(R.id.remind_dialog_info) != null
                && text.equals(text(dialog().getWindow().getDecorView(), R.id.remind_dialog_info)));
    }

    private static void pickType(int row) {
        ((ListView) dialog().findViewById(R.id.listView)).performItemClick(null, row, row);
    }

    private static void pickSize(int length, int width, int height) {
        Dialog picker = dialog();
        ((WheelView) picker.findViewById(R.id.wheel_length)).setCurrentItem(length);
        ((WheelView) picker.findViewById(R.id.wheel_width)).setCurrentItem(width);
        ((WheelView) picker.findViewById(R.id.wheel_height)).setCurrentItem(height);
        picker.findViewById(R.id.btn_confirm).performClick();
    }

    private static void assertToast(String expected, Runnable action) {
        ShadowToast.reset();
        action.run();
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the screen `from` asked for last (for a result), runs `choose` on it, hands its result back. */
    private Activity forResult(Activity from, Consumer<Activity> choose) {
        Intent request = shadowOf(from).peekNextStartedActivity();
        Activity picker = follow(from);
        choose.accept(picker);
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor("the result handled", () -> true);
        return picker;
    }

    private void pickTruck(Activity illegal, int position, int trucks) {
        click(illegal, R.id.choice_car);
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
            waitFor("provinces from JGdb.txt", () -> list.getAdapter().getCount() == 6);
            assertEquals("北京", text(list.getAdapter().getView(0, null, list), R.id.addr));
            list.performItemClick(null, province, province);
            forResult(provinces, cities -> ((ListView) cities.findViewById(R.id.listview_city))
                    .performItemClick(null, city, city));
        });
    }

    @Test
    public void theListShowsTheUsersTrucksAndAPullReloadsThem() {
        addTruck("京A12345");
        UserBean me = user;
        user = loginNewUser();
        addTruck("沪C88888");
        user = me;
        AppSession.user = me;
        TruckManagerActivity manager = openList(new Intent(), 1);
        assertEquals("京A12345 厢式货车 9.6×2.3×2.7米", row(manager, 1));
        addTruck("粤B54321");
        pull(manager);
        assertEquals(2, truckCount(manager));
        assertEquals("粤B54321 厢式货车 9.6×2.3×2.7米", row(manager, 2));
    }

    @Test
    public void anAddedTruckIsStoredOnTheServerAndListedAfterAPull() {
        TruckManagerActivity manager = openList(new Intent(), 0);
        click(manager, R.id.btn_bottom_add_truck);
        assertEquals(TruckAddActivity.class, nextScreen(manager));
        shadowOf(manager).getNextStartedActivity();
        click(manager, R.id.btn_add);
        Activity add = follow(manager);
        click(add, R.id.truck_add_truck_type);
        pickType(0);
        click(add, R.id.truck_add_truck_tractor_type);
        pickType(1);
        click(add, R.id.truck_add_truck_lwh);
        pickSize(7, 2, 4);
        assertEquals("9.6×2.3×2.7米", text(add, R.id.truck_add_truck_lwh));
        type(add, R.id.truck_add_truck_num, "京A12345");
        type(add, R.id.truck_add_truck_vehicle_frame_num, "LFV0000000000001");
        type(add, R.id.truck_add_truck_engine_num, "E1234567");
        click(add, R.id.btn_save);
        waitForRemind("添加成功");
        dialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(add.isFinishing());

        TruckBean stored = serverTrucks().get(0);
        assertEquals("厢式货车 全挂车 京A12345 LFV0000000000001 E1234567", stored.getTruck_type() + " "
                + stored.getTractor_type() + " " + stored.getTruck_no() + " " + stored.getRegistration_no() + " "
                + stored.getEngine_no());
        assertEquals(9.6f * 2.3f * 2.7f, stored.getTruck_length() * stored.getTruck_width() * stored.getTruck_height(), 1e-4);
        pull(manager);
        assertEquals("京A12345 厢式货车 9.6×2.3×2.7米", row(manager, 1));
    }

    @Test
    public void addNamesTheFirstEmptyFieldAndShowsTheServersRefusal() {
        Activity add = start(TruckAddActivity.class);
        Runnable save = () -> click(add, R.id.btn_save);
        assertToast("请选择车型", save);
        click(add, R.id.truck_add_truck_type);
        pickType(0);
        assertToast("请输入车牌号", save);
        type(add, R.id.truck_add_truck_num, "京A12345");
        assertToast("请输入车架号", save);
        type(add, R.id.truck_add_truck_vehicle_frame_num, "LFV0000000000001");
        assertToast("请输入发动机号", save);
        type(add, R.id.truck_add_truck_engine_num, "E1234567");
        assertToast("请选择车辆长宽高", save);
        assertTrue(serverTrucks().isEmpty());

        click(add, R.id.truck_add_truck_lwh);
        pickSize(0, 0, 0);
        String key = user.getSecret_key();
        AppSession.user.setSecret_key("stale");
        click(add, R.id.btn_save);
        waitForRemind("登录已失效，请重新登录");
        dialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(add.isFinishing());
        AppSession.user.setSecret_key(key);
        click(add, R.id.btn_save);
        waitForRemind("添加成功");
        assertEquals("", serverTrucks().get(0).getTractor_type());
    }

    @Test
    public void longPressDeleteRemovesTheTruckOnTheServerAndFromTheList() {
        addTruck("京A12345");
        addTruck("粤B54321");
        TruckManagerActivity manager = openList(new Intent(), 2);
        list(manager).getOnItemLongClickListener().onItemLongClick(list(manager), null, 2, 2);
        dialog().findViewById(R.id.truck_delete).performClick();
        waitForRemind("删除成功");
        assertEquals(1, truckCount(manager));
        assertEquals("京A12345 厢式货车 9.6×2.3×2.7米", row(manager, 1));
        assertEquals(1, serverTrucks().size());
        assertEquals("京A12345", serverTrucks().get(0).getTruck_no());
    }

    @Test
    public void deletingATruckTheServerNoLongerHasShowsWhyAndKeepsTheRow() {
        TruckBean truck = addTruck("京A12345");
        TruckManagerActivity manager = openList(new Intent(), 1);
        assertTrue(TruckApi.getInstance().deleteTruck(user.getId(), user.getSecret_key(), truck.getTruck_id()).isOk());
        list(manager).getOnItemLongClickListener().onItemLongClick(list(manager), null, 1, 1);
        dialog().findViewById(R.id.truck_delete).performClick();
        waitForRemind("车辆不存在");
        assertEquals(1, truckCount(manager));
    }

    @Test
    public void theDetailChangesTypeTrailerAndSizeInPlace() {
        addTruck("京A12345");
        TruckManagerActivity manager = openList(new Intent(), 1);
        list(manager).performItemClick(null, 1, 1);
        Activity detail = follow(manager);
        assertEquals("厢式货车 半挂车 京A12345 LFV京A12345 E京A12345 9.6×2.3×2.7米", detailText(detail));

        click(detail, R.id.truck_detail_truck_type_layout);
        pickType(1);
        waitForRemind("修改成功");
        dialog().findViewById(R.id.btn_ok).performClick();
        click(detail, R.id.truck_detail_truck_trailer_layout);
        pickType(2);
        waitForRemind("修改成功");
        dialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("平板车 中置轴挂车 京A12345 LFV京A12345 E京A12345 9.6×2.3×2.7米", detailText(detail));
        TruckBean stored = serverTrucks().get(0);
        assertEquals("平板车 中置轴挂车 9.6 2.3 2.7", stored.getTruck_type() + " " + stored.getTractor_type() + " "
                + stored.getTruck_length() + " " + stored.getTruck_width() + " " + stored.getTruck_height());

        click(detail, R.id.truck_detail_truck_lwh_layout);
        pickSize(0, 1, 2);
        waitForRemind("修改成功");
        assertEquals("平板车 中置轴挂车 京A12345 LFV京A12345 E京A12345 4.2×2.0×2.2米", detailText(detail));
        stored = serverTrucks().get(0);
        assertEquals("平板车 4.2 2.0 2.2", stored.getTruck_type() + " " + stored.getTruck_length() + " "
                + stored.getTruck_width() + " " + stored.getTruck_height());
    }

    private static String detailText(Activity detail) {
        return text(detail, R.id.truck_detail_truck_type) + " " + text(detail, R.id.truck_detail_truck_trailer) + " "
                + text(detail, R.id.truck_detail_truck_num) + " " + text(detail, R.id.truck_detail_truck_jia) + " "
                + text(detail, R.id.truck_detail_truck_engine) + " " + text(detail, R.id.truck_detail_truck_lwh);
    }

    @Test
    public void plateFrameAndEngineEditsRefuseEmptyAndShowOnTheDetail() {
        Activity detail = start(TruckDetailActivity.class, new Intent().putExtra("truck", addTruck("京A12345")));
        int[] layouts = {R.id.truck_detail_truck_num_layout, R.id.truck_detail_truck_jia_layout,
                R.id.truck_detail_truck_engine_layout};
        String[] titles = {"车牌号", "车架号", "发动机号"};
        String[] before = {"京A12345", "LFV京A12345", "E京A12345"};
        String[] after = {"京B67890", "LFV0000000000009", "E7654321"};
        for (int i = 0; i < 3; i++) {
            click(detail, layouts[i]);
            assertEquals(i + 1, shadowOf(detail).peekNextStartedActivity().getIntExtra("modify_type", 0));
            int n = i;
            forResult(detail, edit -> {
                assertEquals(titles[n], text(edit, R.id.header_title));
                assertEquals(before[n], text(edit, R.id.edit_modify));
                type(edit, R.id.edit_modify, "");
                assertToast("内容不能为空", () -> click(edit, R.id.btn_save));
                type(edit, R.id.edit_modify, after[n]);
                click(edit, R.id.btn_save);
                waitForRemind("修改成功");
                dialog().findViewById(R.id.btn_ok).performClick();
            });
        }
        assertEquals("厢式货车 半挂车 京B67890 LFV0000000000009 E7654321 9.6×2.3×2.7米", detailText(detail));
        TruckBean stored = serverTrucks().get(0);
        assertEquals("京B67890 LFV0000000000009 E7654321 9.6", stored.getTruck_no() + " "
                + stored.getRegistration_no() + " " + stored.getEngine_no() + " " + stored.getTruck_length());
    }

    @Test
    public void pickModeReturnsTheTappedTruckToTheViolationScreen() {
        addTruck("京A12345");
        addTruck("粤B54321");
        Activity illegal = start(TruckIllegalActivity.class);
        pickTruck(illegal, 2, 2);
        assertEquals("粤B54321", text(illegal, R.id.choice_car));
        click(illegal, R.id.btn_right);
        Intent manage = shadowOf(illegal).getNextStartedActivity();
        assertEquals(TruckManagerActivity.class.getName(), manage.getComponent().getClassName());
        assertFalse(manage.hasExtra("forResult"));
    }

    @Test
    public void theChosenTrafficOfficeComesBackAndRunsTheQuery() {
        addTruck("粤B54321");
        Activity illegal = start(TruckIllegalActivity.class);
        pickTruck(illegal, 1, 1);
        pickCity(illegal, 2, 1);
        assertEquals("深圳", text(illegal, R.id.choice_city));
        waitFor("the totals", () -> "总罚款 500.0".equals(text(illegal, R.id.truck_fine)));
        assertEquals("总扣分 9.0", text(illegal, R.id.truck_deduction_score));
    }

    @Test
    public void theQueryListsUnhandledAndHistoryRecordsUnderTheServersTotals() {
        addTruck("京A12345");
        Activity illegal = start(TruckIllegalActivity.class);
        assertEquals("总罚款 0", text(illegal, R.id.truck_fine));
        pickTruck(illegal, 1, 1);
        pickCity(illegal, 0, 0);
        click(illegal, R.id.btn_search);
        waitFor("the totals", () -> "总罚款 450.0".equals(text(illegal, R.id.truck_fine)));
        assertFalse(dialog().isShowing());
        assertEquals("总扣分 9.0", text(illegal, R.id.truck_deduction_score));
        drawFrames(illegal, 100);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) illegal.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("未处理违章", ((TextView) tabs.getChildAt(0)).getText().toString());

        ListView unhandled = records(illegal, TruckIllegalFragment.class);
        assertEquals(3, unhandled.getAdapter().getCount());
        View first = unhandled.getAdapter().getView(0, null, unhandled);
        assertEquals("2015-04-12 罚款 100 扣分 0 北京市海淀区北四环西路中关村路口 违反禁令标志指示的",
                text(first, R.id.truck_illegal_time) + " " + text(first, R.id.truck_illegal_fine) + " "
                        + text(first, R.id.truck_illegal_deduction_score) + " "
                        + text(first, R.id.truck_illegal_address) + " " + text(first, R.id.truck_illegal_reason));

        ((ViewPager) illegal.findViewById(R.id.viewPager)).setCurrentItem(1);
        drawFrames(illegal, 100);
        ListView history = records(illegal, TruckIllegalHistoryFragment.class);
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("2014-11-20", text(history.getAdapter().getView(0, null, history), R.id.truck_illegal_time));
    }

    private static ListView records(Activity illegal, Class<? extends Fragment> tab) {
        for (Fragment f : ((TruckIllegalActivity) illegal).getSupportFragmentManager().getFragments()) {
            if (f.getClass() == tab) {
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
        assertToast("请先选择车辆", () -> pickCity(illegal, 0, 0));
        assertEquals("北京", text(illegal, R.id.choice_city));
        pickTruck(illegal, 1, 1);
        assertEquals("", text(illegal, R.id.choice_city));
        assertToast("请选择查询城市", () -> click(illegal, R.id.btn_search));

        AppSession.user.setSecret_key("stale");
        pickCity(illegal, 0, 0);
        waitForRemind("查询失败");
        assertEquals("总罚款 0", text(illegal, R.id.truck_fine));
    }
}
