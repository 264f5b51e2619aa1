/*
 * Shows today's oil prices for one province. The province comes from LocationHelper at start, or
 * from ProvinceListActvity through request code 1, and the label holds its short name.
 * refreshPrices shows the dialog and runs a task given this activity. querySelectedProvince reads
 * the label and runs a blocking HTTP request into priceJson. priceHandler, currentPriceBean and
 * the price views are package-visible for use beyond this class. Without a network connection only
 * a toast appears and no request is made.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.OilPriceBean;
import com.dorrorel.drvhelper.bean.ProvinceBean;
import com.dorrorel.drvhelper.dialog.RemindDialog;
import com.dorrorel.drvhelper.util.AppUtil;
import com.dorrorel.drvhelper.util.LocationHelper;
import com.dorrorel.drvhelper.util.TaskLauncher;
import com.dorrorel.drvhelper.util.ThreadUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class OilPricesTodayActivity extends BaseActivity {

    private TextView backButton = null; 
    private TextView titleView =null;
    private TextView rightButton = null;
    private LinearLayout selectProvinceLayout = null;
    
    TextView selectedProvinceView = null;
    TextView zeroPriceView = null;
    TextView ninetyPriceView = null;
    TextView ninetyThreePriceView = null;
    
    RemindDialog loadingDialog = null;
    
    OilPriceBean currentPriceBean = null;
    /**
     * Raw body of the last successful response. Each query resets it to null first.
     */
    String priceJson = null;

    Handler priceHandler = new OilPricesTodayHandler(this);

    /**
     * Runs the request on the calling thread. Only a 200 response stores the body in
     * priceJson. Other codes and any exception leave it null, so the previous province's
     * prices are not shown again; exceptions are printed, not thrown.
     */
    private void queryOilPrices(String provinceName) {

        priceJson = null;
        HttpClient httpClient = new DefaultHttpClient();
        try {
            // The base address is read from the drvhelper.server system property, falling back to
            // a fixed default. The province name goes straight into the query string.
            HttpGet httpGet = new HttpGet(System.getProperty("drvhelper.server", "http://api.46644.com") + "/oil/?act=query&province=" + provinceName
                    + "&appkey=YOUR_APP_KEY");
            HttpResponse httpResponse = httpClient.execute(httpGet);
            
            if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                HttpEntity httpEntity = httpResponse.getEntity();
                priceJson = EntityUtils.toString(httpEntity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including exceptions, so each query starts and closes its own
            // client.
            httpClient.getConnectionManager().shutdown();
        }
        
    }

    private String shortProvinceName(String provinceName) {
        // Only these two names keep three characters; "黑龙江省" becomes "黑龙江", and "广东省" becomes
        // "广东". Names shorter than the kept length make substring throw.
        return (provinceName.contains("黑龙江") || provinceName.contains("内蒙古")) ? provinceName
                .substring(0, 3) : provinceName.substring(0, 2);
    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.tv_title_back);
        titleView = (TextView) findViewById(R.id.tv_title_name);
        rightButton = (TextView)findViewById(R.id.btn_right);
        backButton.setOnClickListener(this);
        titleView.setText("今日油价");
        rightButton.setText("全国油价");
        rightButton.setOnClickListener(this);
        selectProvinceLayout = (LinearLayout) findViewById(R.id.lv_select_city);
        selectProvinceLayout.setOnClickListener(this);
        selectedProvinceView = (TextView) findViewById(R.id.tv_select_city);
        zeroPriceView = (TextView) findViewById(R.id.oil_zero_price);
        ninetyPriceView = (TextView) findViewById(R.id.oil_ninety_price);
        ninetyThreePriceView=(TextView) findViewById(R.id.oil_ninety_three_price);
    }

    //显示加载框并开始查询油价
    private void refreshPrices() {

        if (loadingDialog == null) {
            loadingDialog = new RemindDialog(this);
            loadingDialog.setMessages(R.string.Is_the_query, R.string.query_fail, R.string.query_ok);
        }

        // Connectivity is checked before the dialog is shown, so no dialog appears when no request
        // can start.
        if (AppUtil.isNetworkConnected()) {
            loadingDialog.show();
            ThreadUtil.execute(new OilPricesTodayTask(this));
            TaskLauncher.launchTask(5);
        } else {
            showToast(R.string.network_not_connected);
        }

    }

    private void loadSavedProvince() {

        String provinceName = LocationHelper.province; 
        
        // With no known province, a location request is made. Otherwise the label shows the short
        // name. The refresh starts once the label is set, as its worker queries with the label.
        if (TextUtils.isEmpty(provinceName)) {
            LocationHelper.requestLocation();
        } else {
            selectedProvinceView.setText(shortProvinceName(provinceName));
        }
        // Runs in both cases, so when no province is known yet the query uses whatever the label
        // already holds.
        refreshPrices();
    }

    /**
     * Makes the HTTP request on the calling thread, so it must not be called from the main thread,
     * where Android rejects network access.
     */
    final void querySelectedProvince() {
        
        String provinceName = selectedProvinceView.getText().toString().trim();
        queryOilPrices(provinceName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful return with data can change the label; a cancelled pick leaves the
        // current province and prices alone.
        if (resultCode == RESULT_OK && data != null) {
            ProvinceBean province = data
                    .getParcelableExtra("pro");

            // requestCode 1 matches the province picker started from the province selector.
            if (province != null && requestCode == 1) {
                selectedProvinceView.setText(shortProvinceName(province.getName()));
                //当获取了所在城市的名称，就开始刷新油价
                refreshPrices();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.oil_prices_today_activity);
        initViews();
        loadSavedProvince();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
        case R.id.tv_title_back:
            ActivityStack.getInstance().finishActivity(this);
            break;

        case R.id.btn_right:
        {
       	  Intent intent = new Intent(this, OilPriceCompActivity.class); 
       	  startActivity(intent);
        }
       	  break;
       	  
        case R.id.lv_select_city:
        {
           Intent provinceIntent = new Intent(this, ProvinceListActvity.class);
           // ProvinceListActvity reads this extra into its provinceType.
           provinceIntent.putExtra("getProvince", 100);
           startActivityForResult(provinceIntent, 1);           
        }
            break;
      
        }

    }


}
