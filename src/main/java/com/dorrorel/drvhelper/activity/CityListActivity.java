/*
 * Lists the cities handed over by the caller. onCreate reads the "cities" list and the "addr"
 * selection from the Intent into package-visible fields, then builds the view. The adapter, the
 * item click listener and the close listener each get this activity rather than the data.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.CityBean;
import com.dorrorel.drvhelper.bean.SelectAddrBean;

import java.util.List;

/**
 * 城市列表
 */
public class CityListActivity extends BaseActivity {

	private ListView cityListView; //城市列表
	private TextView backView; //返回按钮
	private TextView titleView; //标题
	LayoutInflater inflater;
	private CityListAdapter cityAdapter; //适配器
	List<CityBean> cities = null;
	SelectAddrBean selectedAddress = null;

	private void initViews() {
		inflater = getLayoutInflater();
		backView = (TextView) findViewById(R.id.tv_title_back);
		titleView = (TextView) findViewById(R.id.tv_title_name);
		titleView.setText("选择城市");
		cityListView = (ListView) findViewById(R.id.listview_city);
		cityAdapter = new CityListAdapter(this);
		cityListView.setAdapter(cityAdapter);
		cityListView
				.setOnItemClickListener(new CityListItemClickListener(this));
		backView.setOnClickListener(new CityListCloseListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citylist_activity);
		// Both extras are read before initViews so the adapter is set after the data is in place;
		// either is null if the caller did not supply it.
		cities = getIntent().getParcelableArrayListExtra("cities");
		selectedAddress = (SelectAddrBean) getIntent().getSerializableExtra(
				"addr");
		initViews();
	}
}
