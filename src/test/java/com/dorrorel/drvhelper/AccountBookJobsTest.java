/*
 * Robolectric tests that drive the account book screens as a user would. Records are stored
 * through FinanceApi for a freshly logged-in user, then the month totals, the month and date
 * wheels, pull-to-refresh paging, row expansion, the add-record flow through its category, time
 * and address screens, and refused keys are checked against what the screens show. Helpers locate
 * record rows past the list header, feed slow touch drags through dispatchTouchEvent, and hand
 * finished screens' results back to the screen that opened them.
 */
package com.dorrorel.drvhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.drvhelper.activity.AccountBookActivity;
import com.dorrorel.drvhelper.activity.AccountIncomeActivity;
import com.dorrorel.drvhelper.api.FinanceApi;
import com.dorrorel.drvhelper.bean.UserBean;
import com.dorrorel.drvhelper.datepicker.WheelView;
import com.dorrorel.drvhelper.dialog.DatePickerDialog;
import com.dorrorel.drvhelper.util.DateUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

/** Account book: month view, month pick, paging, details, adding a record, and the wheel pickers. */
public class AccountBookJobsTest extends AppTestBase {

    /** Stores a record through the app's API, as AccountBookRunnable sends it. */
    private static void addRecord(UserBean user, int type, int no, float money, long time, String reason) {
        // Every record carries the same place string, which an expanded row shows later, and the
        // assert stops the test at once if the server refuses to store it.
        assertTrue(FinanceApi.getInstance().addFinance(user.getId(), user.getSecret_key(), type, no, money, time,
                "广东深圳", reason, no, null).isOk());
    }

    /**
     * clear() drops the current time's fields, so only the given day at 10:00 remains; month is
     * 1-based here and shifted for Calendar, so (2015, 3, 5) is 5 March 2015.
     */
    private static long time(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 10, 0);
        return c.getTimeInMillis();
    }

    private static ListView list(Activity book) {
        return ((PullToRefreshListView) book.findViewById(R.id.lv_account_list)).getRefreshableView();
    }

    private static int rows(Activity book) {
        ListView list = list(book);
        // Counts only record rows: with one header, no footers and 10 records the adapter reports
        // 11 and this returns 10.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The drawn row of a record (index in the records, header not counted). */
    private static View row(Activity book, int index) {
        // Lays the list out first so that its child views exist.
        drawFrames(book, 100);
        ListView list = list(book);
        // Child views are numbered from the first visible position, so with one header and nothing
        // scrolled, record 0 is child 1.
        return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private AccountBookActivity openBook() {
        AccountBookActivity book = start(AccountBookActivity.class);
        // The loading dialog opens with the screen; its closing marks the month as loaded.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the month", () -> !loading.isShowing());
        return book;
    }

    private static WheelView wheel(Dialog dialog, int id) {
        return (WheelView) dialog.findViewById(id);
    }

    private static void click(View view) {
        view.performClick();
    }

    private static Dialog pickDate(Activity screen, int id, int year, int month, int day) {
        click(screen, id);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The year wheel starts at 1990, so 2015 is item 25; the month and day wheels are 0-based.
        wheel(picker, R.id.year).setCurrentItem(year - 1990);
        wheel(picker, R.id.month).setCurrentItem(month - 1);
        wheel(picker, R.id.day).setCurrentItem(day - 1);
        return picker;
    }

    /** A finger drag as the touch screen reports it, slow enough not to fling. */
    private static void drag(View view, float fromY, float toY) {
        // All events share the down time t; ten moves 40 ms apart cover the distance in 400 ms.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        // A last move at the final point 300 ms later leaves no speed at release, so neither a
        // list nor a wheel flings.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_MOVE, x, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** Delivers the result of a finished screen to the one that asked for it, as the system does. */
    private static void returnResult(Activity from, Activity to) {
        // Only a screen that has called finish has a result to hand over.
        assertTrue(from.isFinishing());
        // The result goes back with the finished screen's own intent as the request, together with
        // its result code and data.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static void tapRow(Activity screen, int listId, String name) {
        ListView list = (ListView) screen.findViewById(listId);
        // Rows may come from a load, so this waits until the adapter has some.
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row fresh from the adapter, so rows that are off screen are found too.
            View row = list.getAdapter().getView(i, null, list);
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                // Clicks with the row's position and id so the screen's item listener sees the
                // same values a real tap gives.
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void monthViewShowsThisMonthsRecordsWithEachTotalInItsPlace() {
        UserBean user = loginNewUser();
        long now = System.currentTimeMillis();
        addRecord(user, 1, 1, 1000f, now, "运费结算");
        addRecord(user, 2, 11, 300f, now, "");
        // The March 2015 record lies outside the current month and must appear in neither the
        // totals nor the list.
        addRecord(user, 2, 11, 50f, time(2015, 3, 5), "");
        AccountBookActivity book = openBook();
        assertEquals("300", text(book, R.id.tv_book_consump_money));
        assertEquals("记账本", text(book, R.id.tv_title_name));
        assertEquals("1000", text(book, R.id.tv_book_income_money));
        // Profit is income minus spending: 1000 - 300 = 700.
        assertEquals("盈利700", text(book, R.id.tv_book_interest_money));
        // The month label is the two month digits of the date: if formatDate gives 2015-03-05,
        // substring(5, 7) is 03.
        assertEquals(DateUtil.formatDate(now).substring(5, 7) + "月", text(book, R.id.month));
        assertEquals(2, rows(book));
        // Row 0 is the spending record of category 11, shown by its category name, and row 1 is
        // the income.
        View newest = row(book, 0);
        assertEquals("加油", rowText(newest, R.id.tv_details_name));
        assertEquals("支出", rowText(newest, R.id.tv_details_type));
        assertEquals("¥300.0", rowText(newest, R.id.tv_details_price));
        assertEquals(DateUtil.formatDateTime(now), rowText(newest, R.id.tv_details_time));
        assertEquals("收入", rowText(row(book, 1), R.id.tv_details_type));
    }

    @Test
    public void lossIsShownInRedAndARefusedLoadIsToasted() {
        UserBean user = loginNewUser();
        addRecord(user, 2, 12, 80.5f, System.currentTimeMillis(), "");
        AccountBookActivity book = openBook();
        // 80.5 is shown rounded to a whole number, 81, both in the spending total and as a loss.
        assertEquals("81", text(book, R.id.tv_book_consump_money));
        assertEquals("亏损81", text(book, R.id.tv_book_interest_money));
        assertEquals(book.getResources().getColor(R.color.tv_account_book_red_color),
                ((TextView) book.findViewById(R.id.tv_book_interest_money)).getCurrentTextColor());

        // A changed key makes the server refuse the next load; the screen must toast and still
        // close its loading dialog.
        AppSession.user.setSecret_key("stale");
        start(AccountBookActivity.class);
        waitForToast("登录已失效，请重新登录");
        waitFor("the loading dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickingAnotherMonthShowsThatMonth() {
        UserBean user = loginNewUser();
        addRecord(user, 2, 11, 20f, System.currentTimeMillis(), "");
        addRecord(user, 1, 2, 400f, time(2015, 3, 31), "");
        addRecord(user, 2, 13, 150f, time(2015, 3, 1), "");
        addRecord(user, 2, 13, 9f, time(2015, 4, 1), "");
        AccountBookActivity book = openBook();
        assertEquals("20", text(book, R.id.tv_book_consump_money));
        click(book, R.id.select_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, wheel(picker, R.id.day).getVisibility());
        wheel(picker, R.id.year).setCurrentItem(2015 - 1990);
        // Month item 2 is March.
        wheel(picker, R.id.month).setCurrentItem(2);
        click(picker.findViewById(R.id.btn_ok));
        assertFalse(picker.isShowing());
        // Both March records count, 150 spent on the 1st and 400 earned on the 31st, while the 9
        // on 1 April does not, so there are 2 rows.
        waitFor("March 2015", () -> "150".equals(text(book, R.id.tv_book_consump_money)));
        assertEquals("03月", text(book, R.id.month));
        assertEquals("2015年", text(book, R.id.year));
        assertEquals("400", text(book, R.id.tv_book_income_money));
        assertEquals(2, rows(book));
    }

    @Test
    public void pullUpAppendsTheNextPageAndPullDownReloadsTheFirst() {
        UserBean user = loginNewUser();
        // Twelve records of 1 to 12 sum to 78 and make more than one page of 10.
        for (int i = 1; i <= 12; i++) {
            addRecord(user, 2, 11, i, System.currentTimeMillis(), "第" + i + "笔");
        }
        AccountBookActivity book = openBook();
        assertEquals("78", text(book, R.id.tv_book_consump_money));
        assertEquals(10, rows(book));
        PullToRefreshListView pull = (PullToRefreshListView) book.findViewById(R.id.lv_account_list);
        // the finger scrolls to the end of the list, then pulls on
        swipeUntilRefreshing(book, pull, 0.9f, 0.1f);
        waitFor("the next page", () -> rows(book) == 12);
        // Position 12 is the header plus 11 rows, so it is the 12th and oldest record, number 1.
        assertEquals("第1笔", rowText(list(book).getAdapter().getView(12, null, list(book)), R.id.tv_remark));
        // The total covers the whole month, not the loaded pages, so it stays 78.
        assertEquals("78", text(book, R.id.tv_book_consump_money));

        swipeUntilRefreshing(book, pull, 0.1f, 0.9f);
        waitFor("the first page again", () -> rows(book) == 10);
        // Position 1, the first row after the header, is the newest record again, number 12.
        assertEquals("第12笔", rowText(list(book).getAdapter().getView(1, null, list(book)), R.id.tv_remark));
    }

    private static void swipeUntilRefreshing(Activity book, PullToRefreshListView pull, float from, float to) {
        // Early drags only scroll the list to its end; the loop keeps dragging, at most 10 times,
        // until one of them starts a refresh.
        for (int i = 0; i < 10 && !pull.isRefreshing(); i++) {
            drawFrames(book, 300);
            drag(pull, pull.getHeight() * from, pull.getHeight() * to);
        }
        assertTrue(pull.isRefreshing());
    }

    @Test
    public void tappingARecordShowsItsPlaceAndRemark() {
        UserBean user = loginNewUser();
        addRecord(user, 1, 1, 500f, System.currentTimeMillis(), "");
        addRecord(user, 2, 12, 35f, System.currentTimeMillis(), "京港澳高速");
        AccountBookActivity book = openBook();
        assertEquals("35", text(book, R.id.tv_book_consump_money));
        ListView list = list(book);
        // The click position counts the header, so record 0 sits at the header count.
        list.performItemClick(row(book, 0), list.getHeaderViewsCount(), 0);
        View open = row(book, 0);
        assertEquals(View.VISIBLE, open.findViewById(R.id.show_city_remark).getVisibility());
        assertEquals("广东深圳", rowText(open, R.id.tv_location));
        assertEquals("京港澳高速", rowText(open, R.id.tv_remark));
        assertEquals(View.GONE, row(book, 1).findViewById(R.id.show_city_remark).getVisibility());

        list.performItemClick(row(book, 1), list.getHeaderViewsCount() + 1, 1);
        assertEquals("暂无备注!", rowText(row(book, 1), R.id.tv_remark));
        // Opening row 1 closes row 0, so only one row is open at a time; row 1's empty remark
        // shows the screen's placeholder text.
        assertEquals(View.GONE, row(book, 0).findViewById(R.id.show_city_remark).getVisibility());
    }

    @Test
    public void addingARecordStoresItAndRefreshesTheMonthView() {
        loginNewUser();
        AccountBookActivity book = openBook();
        // A new user's month is empty: total 0 and no rows.
        assertEquals("0", text(book, R.id.tv_book_consump_money));
        assertEquals(0, rows(book));
        // pulling up an empty month has nothing more to load
        PullToRefreshListView pull = (PullToRefreshListView) book.findViewById(R.id.lv_account_list);
        drawFrames(book, 300);
        drag(pull, pull.getHeight() * 0.9f, pull.getHeight() * 0.1f);
        drawFrames(book, 300);
        assertFalse(pull.isRefreshing());
        click(book, R.id.btn_add);
        Activity income = follow(book);
        assertEquals("添加记录", text(income, R.id.tv_title_name));

        // 支出 takes effect once the categories have come
        int selected = income.getResources().getColor(R.color.color_truck_info_block);
        waitFor("the categories", () -> {
            click(income, R.id.rb_account_out);
            return ((ColorDrawable) income.findViewById(R.id.rb_account_out).getBackground()).getColor() == selected;
        });
        click(income, R.id.lv_choice_type);
        Activity choice = follow(income);
        tapRow(choice, R.id.choice_type_list, "过路费");
        // The category screen finishes with its choice, which is handed back to the add screen.
        returnResult(choice, income);
        assertEquals("过路费", text(income, R.id.tv_type));

        Calendar now = Calendar.getInstance();
        Dialog picker = pickDate(income, R.id.lv_choice_time, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH));
        // Hour item 8 is 08:00.
        wheel(picker, R.id.hour).setCurrentItem(8);
        click(picker.findViewById(R.id.btn_ok));
        String day = DateUtil.formatDate(now.getTimeInMillis());
        assertEquals(day + " 08:00", text(income, R.id.tv_income_time));

        click(income, R.id.lv_choice_address);
        Activity province = follow(income);
        tapRow(province, R.id.listview_province, "湖南省");
        Activity city = follow(province);
        tapRow(city, R.id.listview_city, "长沙市");
        // Results pass back in the reverse order of opening, city to province and then province to
        // the add screen, which shows both names joined.
        returnResult(city, province);
        returnResult(province, income);
        assertEquals("湖南省长沙市", text(income, R.id.tv_income_address));

        type(income, R.id.et_income_in, "120.5");
        type(income, R.id.et_income_input, "长沙收费站");
        click(income, R.id.btn_save);
        waitForToast("添加成功");
        assertTrue(income.isFinishing());

        // 120.5 rounds to 121 in the month total, while the row keeps 120.5.
        waitFor("the refreshed month", () -> "121".equals(text(book, R.id.tv_book_consump_money)));
        assertEquals(1, rows(book));
        list(book).performItemClick(row(book, 0), list(book).getHeaderViewsCount(), 0);
        View added = row(book, 0);
        assertEquals("过路费", rowText(added, R.id.tv_details_name));
        assertEquals("¥120.5", rowText(added, R.id.tv_details_price));
        assertEquals(day + " 08:00", rowText(added, R.id.tv_details_time));
        assertEquals("湖南省长沙市", rowText(added, R.id.tv_location));
        assertEquals("长沙收费站", rowText(added, R.id.tv_remark));
    }

    @Test
    public void savingWithoutATimeOrWithARefusedKeyIsToasted() {
        loginNewUser();
        AccountIncomeActivity income = start(AccountIncomeActivity.class);
        type(income, R.id.et_income_in, "10");
        click(income, R.id.btn_save);
        // Saving with an amount but no time is refused on the spot with a toast, and the screen
        // stays open.
        assertEquals("缺少必填参数！", ShadowToast.getTextOfLatestToast());
        assertFalse(income.isFinishing());

        AppSession.user.setSecret_key("stale");
        AccountIncomeActivity refused = start(AccountIncomeActivity.class);
        // The stale key already fails the screen's own load with this toast; resetting toasts lets
        // the next wait see only the one from saving.
        waitForToast("登录已失效，请重新登录");
        ShadowToast.reset();
        click(pickDate(refused, R.id.lv_choice_time, 2015, 3, 5).findViewById(R.id.btn_ok));
        click(refused, R.id.btn_save);
        waitForToast("登录已失效，请重新登录");
        assertFalse(refused.isFinishing());
        // A refused save also leaves the screen open and closes its dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dayWheelKeepsTheDayValidAndDraggingTurnsAWheel() {
        loginNewUser();
        AccountIncomeActivity income = start(AccountIncomeActivity.class);
        Dialog picker = pickDate(income, R.id.lv_choice_time, 2015, 1, 31);
        wheel(picker, R.id.hour).setCurrentItem(14);
        // Moving from 31 January to February in 2015 clamps the day to 28.
        wheel(picker, R.id.month).setCurrentItem(1);
        click(picker.findViewById(R.id.btn_ok));
        assertEquals("2015-02-28 14:00", text(income, R.id.tv_income_time));

        DatePickerDialog leap = (DatePickerDialog) pickDate(income, R.id.lv_choice_time, 2016, 1, 31);
        wheel(leap, R.id.hour).setCurrentItem(0);
        wheel(leap, R.id.month).setCurrentItem(1);
        // In the leap year 2016 the day becomes 29, and goes back to 28 once the year returns to
        // 2015; getDateText leaves numbers unpadded, unlike the text field.
        assertEquals("2016-2-29 0:00", leap.getDateText());
        wheel(leap, R.id.year).setCurrentItem(2015 - 1990);
        assertEquals("2015-2-28 0:00", leap.getDateText());
        // dragged up by two rows and a little, the month wheel turns from February to April
        drawFrames(income, 100);
        WheelView month = wheel(leap, R.id.month);
        // The wheel is taken to show five rows at once, so one row is a fifth of its height.
        int rowHeight = month.getHeight() / 5;
        drag(month, month.getHeight() / 2f, month.getHeight() / 2f - 2 * rowHeight - rowHeight / 4f);
        settle();
        assertEquals(3, month.getCurrentItem());
        click(leap.findViewById(R.id.btn_ok));
        // April keeps day 28 and hour 0.
        assertEquals("2015-04-28 00:00", text(income, R.id.tv_income_time));
    }

    /** Runs the wheel's snap animation frame by frame (its handler reposts without delay). */
    private static void settle() {
        // At most 200 steps of 16 ms, about 3.2 s of animation, each moving the clock and running
        // one queued task, until the main looper has nothing left.
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue("the wheel came to rest", shadowOf(Looper.getMainLooper()).isIdle());
    }
}
