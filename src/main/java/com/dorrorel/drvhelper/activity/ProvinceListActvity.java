/*
 * Lists provinces loaded by a background loader, which starts once in onCreate after the views
 * exist. The adapter, item listener and loader receive this activity and share its package-visible
 * fields provinceList, layoutInflater and provinceType. provinceType comes from the "getProvince"
 * extra; it is 0 if the extra is absent and 100 when this screen is opened from the oil price
 * screen. When a screen it started with request code 1 returns an "addr" SelectAddrBean, this
 * screen passes that bean to its own caller and finishes.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.ProvinceBean;
import com.dorrorel.drvhelper.bean.SelectAddrBean;
import com.dorrorel.drvhelper.util.ThreadUtil;

import java.util.List;

public class ProvinceListActvity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Taken from the "getProvince" extra.
     */
    int provinceType;

    LayoutInflater layoutInflater = null;

    private TextView backButton = null;
    private TextView titleView = null;
    private ListView provinceListView = null;

    ProvinceListAdapter provinceAdapter = null;
    /**
     * Null until the loader fills it.
     */
    List<ProvinceBean> provinceList = null;
    Handler provinceHandler = new ProvinceListHandler(this);

    private void initViews() {
        // Read before the adapter and listener are created, so both can see it.
        provinceType = getIntent().getIntExtra("getProvince", 0);

        layoutInflater = getLayoutInflater();
        backButton = (TextView) findViewById(R.id.tv_title_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_title_name);

        titleView.setText("选择省份");
        provinceListView = (ListView) findViewById(R.id.listview_province);
        provinceAdapter = new ProvinceListAdapter(this);

        provinceListView.setAdapter(provinceAdapter);

        // 添加省份点击监听器
        provinceListView
                .setOnItemClickListener(new ProvinceListItemClickListener(this));
    }


    private void loadProvinces() {

        // Called after initViews, so the adapter already exists when the loader's results arrive.
        ThreadUtil.execute(new ProvinceListLoader(this));
    }
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                SelectAddrBean addr = (SelectAddrBean) data
                        .getSerializableExtra("addr");

                if (addr != null) {
                    // The result is set before finishing, so the caller receives the same "addr"
                    // bean.
                    setResult(RESULT_OK, new Intent().putExtra("addr", addr));
                    // 成功获取到市，选择完毕
                    ActivityStack.getInstance().finishActivity(this);
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.provincelist_activity);
        initViews();
        loadProvinces();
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
