/*
 * Lists oil prices for every region, fetched once in onCreate by a background runnable that
 * reports to priceHandler. The chosen oil type lives in selectedOilTypeId and starts as the first
 * radio button. sortPrices reorders the list with a comparator built from this activity and
 * refreshes the adapter. The adapter, handler, check listener and comparator share the
 * package-visible fields oilPriceList, layoutInflater and selectedOilTypeId.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.OilPriceBean;
import com.dorrorel.drvhelper.runnable.OilPriceGetAllRunnable;
import com.dorrorel.drvhelper.util.ThreadUtil;

import java.util.Collections;
import java.util.List;

public class OilPriceCompActivity extends BaseActivity {
    
    private TextView backButton, titleView;
    
    private RadioGroup oilTypeGroup;
    
    private ListView oilListView;
   
    private OilPriceCompAdapter oilPriceAdapter;
    /**
     * Null until prices arrive; sortPrices treats null and empty as nothing to sort.
     */
    List<OilPriceBean> oilPriceList;
    
    /**
     * Set in onCreate before initViews creates the adapter that receives this activity.
     */
    LayoutInflater layoutInflater;
    
    private Handler priceHandler = new OilPriceCompHandler(this);
    
    /**
     * Holds a radio button id from rg_oil_type, not an index.
     */
    int selectedOilTypeId;

    private void initViews() {
        backButton = (TextView) findViewById(R.id.tv_title_back);
        titleView = (TextView) findViewById(R.id.tv_title_name);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.oil_price_comp_header_title);
        
        oilListView = (ListView) findViewById(R.id.list_all_oil);
        oilPriceAdapter = new OilPriceCompAdapter(this);
        oilListView.setAdapter(oilPriceAdapter);
      
        oilTypeGroup = (RadioGroup) findViewById(R.id.rg_oil_type);
        oilTypeGroup.setOnCheckedChangeListener(new OilPriceCompCheckListener(this));
        
    }

    private void loadAllPrices() {
        ThreadUtil.execute(new OilPriceGetAllRunnable(priceHandler));
    }

    final void sortPrices() {
        // An absent or empty list returns early, so no sort and no adapter refresh happen.
        if (oilPriceList == null || oilPriceList.size() == 0)
            return;

        // The list is sorted in place. The adapter must then be notified, or the view keeps
        // showing the old order.
        Collections.sort(oilPriceList, new OilPriceComparator(this));

        if (oilPriceAdapter != null)
            oilPriceAdapter.notifyDataSetChanged(); 
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oilprice_comp_activity_layout);
        layoutInflater = getLayoutInflater();
        // Set before the views and the first load, so an early sort has a valid type.
        selectedOilTypeId = R.id.rb_0;
        initViews();
        loadAllPrices();
    }


    @Override
    public void onClick(View view) {
        
        switch (view.getId()) {
        case R.id.tv_title_back:
            ActivityStack.getInstance().finishActivity(this);
            break;
        
        }
        
    }
}
