/*
 * Tests the toll form, the province and city picker, the oil price screens, the info centre and
 * the weather panel against TestApp's server data. pick() plays the picker round trip: it follows
 * the caller into the province list, optionally into the city list, and hands each screen's result
 * back with receiveResult, since each screen is built on its own. column() and tapRow() read list
 * rows by building each row's view from the adapter. keepFix() and restoreFix() save and put back
 * the location values that several tests change.
 */
package com.dorrorel.drvhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrorel.drvhelper.activity.InfoCenterActivity;
import com.dorrorel.drvhelper.activity.InfoDetailActivity;
import com.dorrorel.drvhelper.activity.InfoListActivity;
import com.dorrorel.drvhelper.activity.LoginActivity;
import com.dorrorel.drvhelper.activity.MainActivity;
import com.dorrorel.drvhelper.activity.OilPriceCompActivity;
import com.dorrorel.drvhelper.activity.OilPricesTodayActivity;
import com.dorrorel.drvhelper.activity.TollCounterActivity;
import com.dorrorel.drvhelper.activity.TollCounterResultActivity;
import com.dorrorel.drvhelper.util.LocationHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Tolls, the province/city picker, oil prices, the info centre and the weather panel. */
public class TollJobsTest extends AppTestBase {

    /**
     * Holds the location values from before each test; restoreFix() writes them back.
     */
    private String province, city, fixCity;

    @Before
    public void keepFix() {
        province = LocationHelper.province;
        city = LocationHelper.city;
        fixCity = System.getProperty("drvhelper.location.city");
    }

    @After
    public void restoreFix() {
        LocationHelper.province = province;
        LocationHelper.city = city;
        System.setProperty("drvhelper.location.city", fixCity);
    }

    /** The texts of one view in every row the list shows (header rows have none). */
    private static List<String> column(ListView list, int id) {
        // Each row is made with getView(i, null, list), so rows off screen count too. Header rows
        // lack the view and are skipped, so indexes in the result can differ from adapter
        // positions.
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView view = adapter.getView(i, null, list).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    private static void tapRow(ListView list, int id, String text) {
        ListAdapter adapter = list.getAdapter();
        // Clicks the first row whose view text matches, at its adapter position with its item id.
        // If no row matches, the test fails.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView view = row.findViewById(id);
            if (view != null && text.equals(view.getText().toString())) {
                list.performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
        fail("no row " + text);
    }

    /** Taps the caller's row, picks the province (and city, if given) and hands the result back. */
    private void pick(Activity caller, int row, String provinceName, String cityName) {
        click(caller, row);
        // Read before follow() consumes the started intent, because receiveResult needs this same
        // intent to match the request.
        Intent toProvinces = shadowOf(caller).peekNextStartedActivityForResult().intent;
        Activity provinces = follow(caller);
        ListView provinceList = provinces.findViewById(R.id.listview_province);
        // The province list loads in the background; the test expects 34 entries.
        waitFor("provinces", () -> provinceList.getAdapter().getCount() == 34);
        tapRow(provinceList, R.id.addr, provinceName);
        if (cityName != null) {
            // Tapping the province started the city list, and that city result is delivered to the
            // provinces screen. The provinces screen must have finished once it arrives.
            Intent toCities = shadowOf(provinces).peekNextStartedActivityForResult().intent;
            Activity cities = follow(provinces);
            tapRow(cities.findViewById(R.id.listview_city), R.id.addr, cityName);
            assertTrue(cities.isFinishing());
            shadowOf(provinces).receiveResult(toCities, shadowOf(cities).getResultCode(),
                    shadowOf(cities).getResultIntent());
        }
        // With no city given, tapping the province alone finishes the screen.
        assertTrue(provinces.isFinishing());
        shadowOf(caller).receiveResult(toProvinces, shadowOf(provinces).getResultCode(),
                shadowOf(provinces).getResultIntent());
    }

    private static boolean dialogShowing() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void tollFeeBetweenPickedCitiesIsShownPerProvinceAndTheFormIsRemembered() {
        loginNewUser();
        // The server's count for key 4, read first so the test can wait for the one use this
        // calculation adds.
        int uses = server().core.trackCount(4);
        TollCounterActivity toll = start(TollCounterActivity.class);
        pick(toll, R.id.choice_start_city, "广东省", "广州市");
        pick(toll, R.id.choice_end_city, "北京市", "北京市");
        // Province and city are joined when they differ, while "北京市" picked twice is shown once.
        assertEquals("广东省广州市", text(toll, R.id.et_start_city));
        assertEquals("北京市", text(toll, R.id.et_destination_city));
        type(toll, R.id.et_truck_weight, "10");
        type(toll, R.id.et_goods_weight, "5");
        click(toll, R.id.btn_tocount);
        // The fee is fetched in the background. The result screen starts once the fee arrives,
        // with the progress dialog already gone.
        waitFor("the result screen", () -> nextScreen(toll) != null);
        assertFalse(dialogShowing());
        Activity result = follow(toll);
        assertEquals(TollCounterResultActivity.class, result.getClass());
        assertEquals("计算结果", text(result, R.id.tv_title_name));
        // 15 t: 广东 1.55, 湖南 1.20, 北京 1.40, the others 1.30 yuan/km
        assertEquals("2995元", text(result, R.id.fee_total));
        assertEquals("广东省", text(result, R.id.startCity));
        assertEquals("北京市", text(result, R.id.endCity));
        ListView rows = result.findViewById(R.id.list_result);
        assertEquals(Arrays.asList("广东省", "湖南省", "湖北省", "河南省", "河北省", "北京市"),
                column(rows, R.id.toll_province));
        assertEquals(Arrays.asList("250公里", "520公里", "400公里", "590公里", "460公里", "70公里"),
                column(rows, R.id.toll_distance));
        assertEquals(Arrays.asList("388元", "624元", "520元", "767元", "598元", "98元"),
                column(rows, R.id.toll_fee));
        waitFor("the use counted", () -> server().core.trackCount(4) == uses + 1);
        click(result, R.id.tv_title_back);
        assertTrue(result.isFinishing());

        TollCounterActivity again = start(TollCounterActivity.class);
        // A new screen fills in the last form: both cities and both weights.
        assertEquals("广东省广州市", text(again, R.id.et_start_city));
        assertEquals("北京市", text(again, R.id.et_destination_city));
        assertEquals("10", text(again, R.id.et_truck_weight));
        assertEquals("5", text(again, R.id.et_goods_weight));
    }

    @Test
    public void tollChecksRefusalsNoRouteAndACancelledPick() {
        TollCounterActivity loggedOut = start(TollCounterActivity.class);
        // While logged out, the toll screen starts LoginActivity and closes.
        assertEquals(LoginActivity.class, nextScreen(loggedOut));
        assertTrue(loggedOut.isFinishing());
        // Consumes the login intent, or the later nextScreen(toll) checks would find it.
        shadowOf(loggedOut).getNextStartedActivity();

        loginNewUser();
        TollCounterActivity toll = start(TollCounterActivity.class);
        click(toll, R.id.btn_tocount);
        // Fields are checked in order, one toast per click: start city, destination, truck weight,
        // then goods weight. No dialog shows for these refusals.
        assertEquals("请选择出发城市", ShadowToast.getTextOfLatestToast());
        // Typing into the field is enough to pass the check; no pick is needed.
        type(toll, R.id.et_start_city, "北京市");
        click(toll, R.id.btn_tocount);
        assertEquals("请选择目的城市", ShadowToast.getTextOfLatestToast());
        type(toll, R.id.et_destination_city, "西藏自治区拉萨市");
        click(toll, R.id.btn_tocount);
        assertEquals("请输入车辆自重", ShadowToast.getTextOfLatestToast());
        type(toll, R.id.et_truck_weight, "10");
        click(toll, R.id.btn_tocount);
        assertEquals("请输入货物重量", ShadowToast.getTextOfLatestToast());
        assertFalse(dialogShowing());

        type(toll, R.id.et_goods_weight, "5");
        click(toll, R.id.btn_tocount);
        // A complete form shows the progress dialog while the server is asked. This pair has no
        // route, so the dialog closes with a toast and no result screen.
        assertTrue(dialogShowing());
        waitForToast("没有查询到两个城市之间的过路桥费信息");
        assertFalse(dialogShowing());
        assertNull(nextScreen(toll));

        // A non-numeric weight is refused with its own toast, with no dialog left open and no
        // screen started.
        type(toll, R.id.et_goods_weight, "五吨");
        click(toll, R.id.btn_tocount);
        waitForToast("重量输入有误");
        assertFalse(dialogShowing());
        assertNull(nextScreen(toll));

        click(toll, R.id.choice_start_city);
        Activity provinces = follow(toll);
        assertEquals("选择省份", text(provinces, R.id.tv_title_name));
        click(provinces, R.id.tv_title_back);
        assertTrue(provinces.isFinishing());
        // Going back from the picker without choosing cancels the result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(provinces).getResultCode());
    }

    @Test
    public void todaysOilPriceForTheLocatedAndAPickedProvince() {
        // Set directly instead of waiting for a fix; restoreFix() puts the old value back.
        LocationHelper.province = "广东省";
        int uses = server().core.trackCount(5);
        OilPricesTodayActivity oil = start(OilPricesTodayActivity.class);
        // The shown name drops the province suffix: "广东省" becomes "广东", and "内蒙古自治区" becomes
        // "内蒙古".
        assertEquals("广东", text(oil, R.id.tv_select_city));
        // The progress dialog closes once the prices are in.
        waitFor("prices", () -> !dialogShowing());
        assertEquals("7.26", text(oil, R.id.oil_zero_price));
        assertEquals("7.12", text(oil, R.id.oil_ninety_price));
        assertEquals("7.60", text(oil, R.id.oil_ninety_three_price));

        pick(oil, R.id.lv_select_city, "内蒙古自治区", null);
        assertEquals("内蒙古", text(oil, R.id.tv_select_city));
        waitFor("the picked province's prices", () -> "7.50".equals(text(oil, R.id.oil_ninety_three_price)));
        assertEquals("7.15", text(oil, R.id.oil_zero_price));
        assertEquals("7.03", text(oil, R.id.oil_ninety_price));
        assertFalse(dialogShowing());
        // Expects two counts for key 5, one per price lookup.
        waitFor("the uses counted", () -> server().core.trackCount(5) == uses + 2);

        click(oil, R.id.btn_right);
        assertEquals(OilPriceCompActivity.class, nextScreen(oil));
    }

    @Test
    public void oilPriceWithoutDataOrNetworkShowsItsToast() {
        LocationHelper.province = "西藏自治区";
        OilPricesTodayActivity oil = start(OilPricesTodayActivity.class);
        waitFor("prices", () -> !dialogShowing());
        assertEquals("8.71", text(oil, R.id.oil_ninety_three_price));
        // Saved so the finally block can put the real server back for the rest of this test and
        // for later tests.
        String server = System.getProperty("drvhelper.server");
        // The pick below asks another address for prices, and the screen then shows its no-data
        // toast.
        System.setProperty("drvhelper.server", "http://127.0.0.1:1");
        try {
            pick(oil, R.id.lv_select_city, "内蒙古自治区", null);
            waitForToast("暂无内蒙古油价数据！");
        } finally {
            System.setProperty("drvhelper.server", server);
        }
        // With the server back, this province still has no data and gets the same kind of toast.
        pick(oil, R.id.lv_select_city, "香港特别行政区", null);
        assertEquals("香港", text(oil, R.id.tv_select_city));
        waitForToast("暂无香港油价数据！");
        assertFalse(dialogShowing());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen refuses at once, before any dialog, so the toast is
        // read without waiting.
        shadowOf(manager).setActiveNetworkInfo(null);
        LocationHelper.province = null;
        start(OilPricesTodayActivity.class);
        assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertFalse(dialogShowing());
    }

    @Test
    public void nationwideOilPricesAreSortedByTheChosenType() throws Exception {
        Set<String> records = new HashSet<>();
        List<String> oil0 = new ArrayList<>(), oil93 = new ArrayList<>();
        // Expected values come from the server's own data file, so the test follows whatever that
        // file holds.
        for (Object o : JSON.parseArray(server().readData("oil_prices.json"))) {
            JSONObject price = (JSONObject) o;
            // Province and price pairs are compared as a set, so provinces with equal prices may
            // appear in any order.
            records.add(price.getString("province") + " " + price.getString("oil0"));
            oil0.add(price.getString("oil0"));
            oil93.add(price.getString("oil93"));
        }
        // Sorts in natural String order, which matches numeric order for prices written alike,
        // such as "7.03" and "7.50".
        oil0.sort(null);
        oil93.sort(null);

        OilPriceCompActivity comp = start(OilPriceCompActivity.class);
        assertEquals("全国油价", text(comp, R.id.tv_title_name));
        ListView list = comp.findViewById(R.id.list_all_oil);
        // The list fills in the background and is done when it has one row per record.
        waitFor("the list", () -> list.getAdapter().getCount() == oil0.size());
        assertEquals(oil0, column(list, R.id.price));
        List<String> cities = column(list, R.id.city);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < cities.size(); i++) {
            shown.add(cities.get(i) + " " + oil0.get(i));
        }
        assertEquals(records, shown);

        // Choosing the 93 type reorders the same list by that price.
        click(comp, R.id.rb_93);
        assertEquals(oil93, column(list, R.id.price));
    }

    @Test
    public void infoCentreListsTypesTheirItemsAndAnItemsDetail() {
        loginNewUser();
        InfoCenterActivity centre = start(InfoCenterActivity.class);
        assertEquals("资讯中心", text(centre, R.id.header_title));
        // The pull-to-refresh wrapper holds the actual ListView that the rows are read from.
        ListView types = ((PullToRefreshListView) centre.findViewById(R.id.refresh_list)).getRefreshableView();
        waitFor("the types", () -> column(types, R.id.tv_msgtype_text).size() == 4);
        assertEquals(Arrays.asList("行业资讯", "政策法规", "路况信息", "安全提示"), column(types, R.id.tv_msgtype_text));

        tapRow(types, R.id.tv_msgtype_text, "行业资讯");
        Activity items = follow(centre);
        assertEquals(InfoListActivity.class, items.getClass());
        assertEquals("行业资讯", text(items, R.id.header_title));
        ListView rows = ((PullToRefreshListView) items.findViewById(R.id.refresh_msgdetails_list))
                .getRefreshableView();
        waitFor("the items", () -> column(rows, R.id.info_title).size() == 3);
        // Items come newest first, as the time column below shows.
        assertEquals(Arrays.asList("多地试点甩挂运输", "公路货运价格指数小幅回升", "柴油价格下调"),
                column(rows, R.id.info_title));
        assertEquals(Arrays.asList("2015-03-05", "2015-03-02", "2015-02-26"), column(rows, R.id.info_time));
        assertEquals("甩挂运输试点扩大到更多省份。", column(rows, R.id.info_summary).get(0));

        tapRow(rows, R.id.info_title, "柴油价格下调");
        Activity detail = follow(items);
        assertEquals(InfoDetailActivity.class, detail.getClass());
        assertEquals("资讯详情", text(detail, R.id.header_title));
        assertEquals("柴油价格下调", text(detail, R.id.info_title));
        assertEquals("2015-02-26", text(detail, R.id.info_time));
        // Only the opening of the content is checked.
        assertTrue(text(detail, R.id.info_content).startsWith("根据成品油价格调整机制"));
        click(detail, R.id.btn_back);
        assertTrue(detail.isFinishing());
        click(items, R.id.btn_back);
        assertTrue(items.isFinishing());
    }

    @Test
    public void infoRefusalsAreShown() {
        loginNewUser();
        // Type 99 has no items on the server, so the list screen shows its refusal toast.
        start(InfoListActivity.class, new Intent().putExtra("info_type_no", 99).putExtra("info_type_name", "?"));
        waitForToast("没有该类资讯");
        // Started with no extras, the detail screen has nothing to show and says so at once.
        start(InfoDetailActivity.class);
        assertEquals("信息为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weatherPanelShowsTheLocatedCityAndFollowsTheNextFix() {
        // With no located city, the panel must take its city from the next fix, TestApp's default
        // "深圳市".
        LocationHelper.city = null;
        MainActivity main = start(MainActivity.class);
        // The city is shown without its suffix, so "深圳市" appears as "深圳".
        waitFor("the weather", () -> "深圳".equals(text(main, R.id.text_city)));
        assertEquals("24℃/30℃", text(main, R.id.text_weather_temp));
        assertEquals("多云", text(main, R.id.text_weather_info));
        assertEquals(new SimpleDateFormat("M月d日").format(new Date()), text(main, R.id.text_time));
        String[] week = main.getResources().getStringArray(R.array.week);
        // DAY_OF_WEEK counts from 1 for Sunday, so Sunday reads week[0].
        assertEquals(week[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1],
                text(main, R.id.text_week));
        ImageView icon = main.findViewById(R.id.img_weather);
        // The icon is matched by the resource it was made from.
        assertEquals(R.drawable.weather_1, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // restoreFix() puts the property back after the test.
        System.setProperty("drvhelper.location.city", "广州市");
        // A new fix with the changed city makes the panel load that city's weather.
        LocationHelper.requestLocation();
        waitFor("the new city's weather", () -> "广州".equals(text(main, R.id.text_city)));
        assertEquals("阵雨", text(main, R.id.text_weather_info));
        assertEquals(R.drawable.weather_3, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
