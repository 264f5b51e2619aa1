/*
 * Shows a toll calculation passed in as the "feeResult" parcelable extra: the total fee in yuan
 * and the provinces of the first and last route steps, with a TollResultAdapter attached to the
 * list. onCreate must run initViews before showResult, because showResult reads the fields that
 * initViews fills.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.LuqiaoFeeBean;

public class TollCounterResultActivity extends BaseActivity implements
		View.OnClickListener {

	/** 顶部导航返回按钮 */
	private TextView backButton;
	/** 标题文字内容 */
	private TextView titleView;
	/** 总过路费 */
	private TextView feeTotalView;
	/** 起点城市名 */
	private TextView startCityView;
	/** 终点城市名 */
	private TextView endCityView;
	/** 结果列表控件 */
	private ListView resultList;
	/** 计算结果 */
	LuqiaoFeeBean feeResult = null;
	/** 数据适配器对象 */
	private TollResultAdapter adapter = null;

	/**
	 * 方法描述：初始化视图
	 */
	private void initViews() {
		backButton = (TextView) findViewById(R.id.tv_title_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title_name);
		titleView.setText(R.string.calculation_result);
		feeTotalView = (TextView) findViewById(R.id.fee_total);
		startCityView = (TextView) findViewById(R.id.startCity);
		endCityView = (TextView) findViewById(R.id.endCity);
		resultList = (ListView) findViewById(R.id.list_result);
		// Read from the launching intent; showResult needs it to be present.
		feeResult = getIntent().getParcelableExtra("feeResult");
		adapter = new TollResultAdapter(this, this);
		resultList.setAdapter(adapter);
	}

	/**
	 * 方法描述：展示结果
	 */
	private void showResult() {
		// The total is shown with 元 appended, so a total of 35 prints as 35元.
		feeTotalView.setText(feeResult.getTotalfee() + "元");
		// Needs at least one step. With a single step, start and end show the same province,
		// because index 0 is also size - 1.
		startCityView.setText(feeResult.getStep().get(0).getProvince());
		endCityView.setText(feeResult
				.getStep()
				.get(feeResult.getStep().size() - 1)
				.getProvince());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_back:
			ActivityStack.getInstance().finishActivity(this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toll_result_activity);
		initViews();
		showResult();
	}
}
