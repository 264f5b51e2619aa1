/*
 * Province picker: onCreate builds the list and hands JGProvinceLoader to a worker thread, with
 * JGProvinceHandler and JGProvinceAdapter both built on this activity. A child screen started
 * under request code 1 can return a city under "jg". This screen passes that city on as its own
 * result before closing, so the caller receives it in one step.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.JGCityBean;
import com.dorrorel.drvhelper.bean.JGProvinceBean;
import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.util.ThreadUtil;

import java.util.List;

public class JGProvinceListActvity extends BaseActivity implements
		View.OnClickListener {

	LayoutInflater inflater = null;
	private TextView backView = null;
	private TextView titleView = null;
	private ListView provinceListView = null;
	JGProvinceAdapter provinceAdapter = null;
	List<JGProvinceBean> provinces = null;
	Handler handler = new JGProvinceHandler(this);

	private void initViews() {
		inflater = getLayoutInflater();
		backView = (TextView) findViewById(R.id.tv_title_back);
		backView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title_name);
		titleView.setText("选择省份");
		provinceListView = (ListView) findViewById(R.id.listview_province);
		provinceAdapter = new JGProvinceAdapter(this);
		provinceListView.setAdapter(provinceAdapter);
		provinceListView
				.setOnItemClickListener(new JGProvinceItemClickListener(this));
	}

	private void loadProvinces() {
		ThreadUtil.execute(new JGProvinceLoader(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		// Other codes, a cancel, or a result without "jg" leave this screen open.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (result != null) {
				JGCityBean jg = result.getParcelableExtra("jg");
				if (jg != null) {
					// The result must be set before finishing, or the caller would get no city.
					setResult(RESULT_OK,
							new Intent().putExtra("jg", jg));
					ActivityStack.getInstance().finish(this);
					// The superclass hook is reached only on this path.
					super.onActivityResult(requestCode, resultCode, result);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_back:
			ActivityStack.getInstance().finish(this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.provincelist_activity);
		initViews();
		loadProvinces();
	}

}
