/*
 * Lists the JGCityBean entries passed under "cities", titled for choosing a 交管局 city, and reuses
 * the plain city list layout. The adapter, the item click listener and the back listener each get
 * this activity.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.JGCityBean;

import java.util.List;

public class JGCityListActivity extends BaseActivity {

	private TextView backView;
	private TextView titleView;
	private ListView cityListView;
	LayoutInflater inflater;
	private JGCityAdapter cityAdapter;
	List<JGCityBean> cities = null;

	private void initViews() {
		inflater = getLayoutInflater();
		backView = (TextView) findViewById(R.id.tv_title_back);
		titleView = (TextView) findViewById(R.id.tv_title_name);
		titleView.setText("选择交管局城市");
		cityListView = (ListView) findViewById(R.id.listview_city);
		cityAdapter = new JGCityAdapter(this);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new JGCityItemClickListener(this));
		backView.setOnClickListener(new JGCityBackListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citylist_activity);
		// Read before initViews so the data is present when the adapter is attached; null if the
		// caller passed none.
		cities = getIntent().getParcelableArrayListExtra("cities");
		initViews();
	}
}
