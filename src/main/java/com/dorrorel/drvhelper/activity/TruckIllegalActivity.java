/*
 * Queries a truck's traffic violations. The user picks a truck from TruckManagerActivity (request
 * 1001) and a city from JGProvinceListActvity (request 1002), and each result fills the shared
 * VVQueryBean. Picking a city runs queryIllegal at once, and so does the search button.
 * queryIllegal checks the query, adds the session credentials, shows remindDialog and runs
 * VVQueryRunnable with the handler. A ViewPager with a tab strip holds two fragments kept in
 * fields, and the package-private showTotalFine and showTotalScore rewrite the two summary lines.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.AppSession;
import com.dorrorel.drvhelper.bean.JGCityBean;
import com.dorrorel.drvhelper.bean.TruckBean;
import com.dorrorel.drvhelper.bean.VVQueryBean;
import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.dialog.RemindDialog;
import com.dorrorel.drvhelper.fragment.TruckIllegalHistoryFragment;
import com.dorrorel.drvhelper.fragment.TruckIllegalFragment;
import com.dorrorel.drvhelper.runnable.VVQueryRunnable;
import com.dorrorel.drvhelper.util.ThreadUtil;
import com.dorrorel.drvhelper.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆违章界面
 */
public class TruckIllegalActivity extends BaseActivity
{
    private TextView headerTitle;
    private TextView backButton;
    private TextView carView;
    private TextView cityView;
    private Button searchButton;
    List<Fragment> fragments;
    List<String> titles;
    private ViewPager viewPager;
    private TruckIllegalPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private TextView deductionScoreView;
    private TextView fineView;
    private TextView rightButton;
    
    /** 违章查询参数 **/
    private VVQueryBean query = new VVQueryBean();
    TruckIllegalFragment illegalFragment;
    TruckIllegalHistoryFragment historyFragment;
    /** remind dialog **/
    RemindDialog remindDialog = null;
    
    /**
     * The handler is passed to every VVQueryRunnable, and TruckIllegalHandler receives this
     * activity when it is constructed.
     */
    private Handler handler = new TruckIllegalHandler(this);
    
    /**
     * A white label and a yellow value are wrapped in font tags and rendered with Html.fromHtml;
     * for example, "200" shows as 总罚款 200 with 200 in yellow.
     */
    final void showTotalFine(String fine)
    {
        String text = String.format("<font color=#FFFFFF>总罚款</font> <font color=#F6F60B>%1$s</font>", fine);
        fineView.setText(Html.fromHtml(text));
    }
    
    /**
     * Works like showTotalFine but writes the deducted-points total into its own view.
     */
    final void showTotalScore(String score)
    {
        String text = String.format("<font color=#FFFFFF>总扣分</font> <font color=#F6F60B>%1$s</font>", score);
        deductionScoreView.setText(Html.fromHtml(text));
    }
    
    private void initHeader()
    {
        backButton = (TextView) this.findViewById(R.id.btn_back);
        headerTitle = (TextView) this.findViewById(R.id.header_title);
        rightButton = (TextView) this.findViewById(R.id.btn_right);
        headerTitle.setText(R.string.truck_illegal_header);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }
    
    private void initViews()
    {
        carView = (TextView) findViewById(R.id.choice_car);
        cityView = (TextView) findViewById(R.id.choice_city);
        searchButton = (Button) findViewById(R.id.btn_search);
        
        carView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        
        // The two lists run in parallel. Index 0 is TruckIllegalFragment with the left tab title, and
        // index 1 is TruckIllegalHistoryFragment with the right tab title. Both lists are filled before the
        // adapter is created.
        fragments = new ArrayList<Fragment>();
        fragments.add(illegalFragment = new TruckIllegalFragment());
        fragments.add(historyFragment = new TruckIllegalHistoryFragment());
        
        titles = new ArrayList<String>();
        titles.add(getString(R.string.tab_left_truck_illegal_title));
        titles.add(getString(R.string.tab_right_truck_illegal_title));
        
        // The adapter receives this activity, and the lists above must already be filled when it
        // is created.
        pagerAdapter = new TruckIllegalPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        
        deductionScoreView = (TextView) findViewById(R.id.truck_deduction_score);
        fineView = (TextView) findViewById(R.id.truck_fine);
        
        // Both totals start at "0" before any query has run.
        showTotalFine("0");
        showTotalScore("0");
    }
    
    /**
     * If the user is not logged in, nothing happens. Otherwise the query is checked in this order:
     * lstype, then the truck number (a truck pick sets both), then carorg (a city pick sets it).
     * Only the toast for the first missing value is shown.
     */
    private void queryIllegal()
    {
        if (UserPrefs.isLoggedIn())
        {
            if (TextUtils.isEmpty(query.getLstype()))
            {
                showToast(R.string.truck_vv_query_lstype_empty);
            }
            else if (TextUtils.isEmpty(query.getTruck_no()))
            {
                showToast(R.string.truck_vv_query_truck_empty);
            }
            else if (TextUtils.isEmpty(query.getCarorg()))
            {
                showToast(R.string.truck_vv_query_truck_org_empty);
            }
            else
            {
                // 查询
                query.setUser_id(AppSession.user.getId());
                // The credentials are written into the query object just before it is handed to
                // the worker.
                query.setSecret_key(AppSession.user.getSecret_key());
                if (null == remindDialog)
                {
                    remindDialog = new RemindDialog(TruckIllegalActivity.this);
                    remindDialog.setMessages(R.string.truck_vv_query_ing, R.string.truck_vv_query_fail, R.string.truck_vv_query_ok);
                }
                // The message resources are set only once, but the confirm listener is replaced on
                // every query.
                remindDialog.setOnConfirmListener(new TruckIllegalDismissClickListener(this));
                remindDialog.show();
                ThreadUtil.execute(new VVQueryRunnable(handler, query));
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if ((resultCode == RESULT_OK) && (data != null))
        {
            switch (requestCode)
            {
                // A truck pick replaces the whole query, so any city chosen earlier is dropped and
                // the city label is cleared. lstype is fixed to "01", and the frame number comes
                // from the truck's registration_no.
                case 1001:
                    TruckBean truck = (TruckBean) data.getSerializableExtra("truck");
                    if (truck != null)
                    {
                        query = new VVQueryBean();
                        query.setLstype("01");
                        cityView.setText("");
                        carView.setText(truck.getTruck_no());
                        query.setEngineno(truck.getEngine_no());
                        query.setFrameno(truck.getRegistration_no());
                        query.setTruck_id(truck.getTruck_id());
                        query.setTruck_no(truck.getTruck_no());
                    }
                    break;
                case 1002:
                    // A city pick sets carorg from the city's pinyin, along with the province and
                    // city, and then queries immediately. With no truck picked yet, lstype is
                    // empty, so the only result is the lstype toast.
                    JGCityBean city = data.getParcelableExtra("jg");
                    if (city != null)
                    {
                        cityView.setText(city.getCity());
                        query.setCarorg(city.getPinyin());
                        query.setProvince(city.getProvince());
                        query.setCity(city.getCity());
                        queryIllegal();
                    }
                    break;
                default:
            }
        }
    }
    
    @Override
    public void onClick(View v)
    {
        Intent intent;
        switch (v.getId())
        {
            case R.id.btn_back:
                ActivityStack.getInstance().finishActivity(TruckIllegalActivity.this);
                break;
            case R.id.btn_right:
                // Opens the truck manager for browsing, with no result expected, unlike
                // choice_car.
                startActivity(new Intent(TruckIllegalActivity.this, TruckManagerActivity.class));
                break;
            case R.id.choice_car:
                intent = new Intent(this, TruckManagerActivity.class);
                // The "forResult" extra carries the same 1001 that is used as the request code.
                intent.putExtra("forResult", 1001);
                startActivityForResult(intent, 1001);
                break;
            case R.id.choice_city:
                startActivityForResult(new Intent(this, JGProvinceListActvity.class),1002);
                break;
            case R.id.btn_search:
                queryIllegal();
                break;
            default:
        }
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.truck_illegal_activity_layout);
        initHeader();
        initViews();
    }
}
