/*
 * Toll calculator form: the user picks start and end cities through ProvinceListActvity and types
 * goods and truck weights, then a GetLuQiaoFeeRunnable is queued and its answer goes to the
 * activity's handler. City picks return through onActivityResult, told apart by request codes 1
 * and 2, which onClick sets. The four inputs are written to the default FileCache on every
 * validated count and read back by initViews on the next visit. Without a logged-in user the
 * screen finishes at once, because the request needs the user's id and secret key.
 */
package com.dorrorel.drvhelper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.AppSession;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.LuqiaoFeeBean;
import com.dorrorel.drvhelper.bean.SelectAddrBean;
import com.dorrorel.drvhelper.cache.FileCache;
import com.dorrorel.drvhelper.cache.FileCacheFactory;
import com.dorrorel.drvhelper.dialog.RemindDialog;
import com.dorrorel.drvhelper.runnable.GetLuQiaoFeeRunnable;
import com.dorrorel.drvhelper.util.TaskLauncher;
import com.dorrorel.drvhelper.util.ThreadUtil;

public class TollCounterActivity extends BaseActivity implements
		View.OnClickListener {
	/** 顶部导航返回按钮 */
	private TextView backButton;
	/** 顶部导航标题 */
	private TextView titleView;
	/** 起点关联市 */
	private TextView startCityView;
	/** 终点关联市 */
	private TextView endCityView;
	/** 货物载重输入框 */
	private EditText goodsWeightInput;
	/** 车载重量输入框 */
	private EditText truckWeightInput;
	/** 开始计算按钮 */
	private Button countButton;
	/** 开始城市选择对象 */
	private RelativeLayout startCityLayout;
	/** 结束城市选择对象 */
	private RelativeLayout endCityLayout;
	/** 缓存对象 */
	private FileCache cacheStore;
	/** 请求查询对话框 */
	RemindDialog loadingDialog = null;
	/** 查询结果 */
	LuqiaoFeeBean feeResult = null;
	/** 异步消息处理对象 */
	private Handler handler = new TollCounterHandler(this);

	/**
	 * 方法描述：初始化视图
	 */
	private void initViews() {
		// 初始化缓存工具类
		cacheStore = FileCacheFactory.getDefaultCache();
		backButton = (TextView) findViewById(R.id.tv_title_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title_name);
		titleView.setText(R.string.toll_counter);
		startCityView = (TextView) findViewById(R.id.et_start_city);
		endCityView = (TextView) findViewById(R.id.et_destination_city);
		goodsWeightInput = (EditText) findViewById(R.id.et_goods_weight);
		truckWeightInput = (EditText) findViewById(R.id.et_truck_weight);
		countButton = (Button) findViewById(R.id.btn_tocount);
		startCityLayout = (RelativeLayout) findViewById(R.id.choice_start_city);
		endCityLayout = (RelativeLayout) findViewById(R.id.choice_end_city);
		startCityLayout.setOnClickListener(this);
		endCityLayout.setOnClickListener(this);
		countButton.setOnClickListener(this);
		// 如果有记录，进行文本初始化
		if (!TextUtils.isEmpty(cacheStore
				.readValue("toll_start_city"))
				&& !TextUtils.isEmpty(cacheStore
						.readValue("toll_end_city"))
				&& !TextUtils.isEmpty(cacheStore
						.readValue("toll_good_weight"))
				&& !TextUtils.isEmpty(cacheStore
						.readValue("toll_truck_weight"))) {
			startCityView.setText(cacheStore
					.readValue("toll_start_city"));
			endCityView.setText(cacheStore
					.readValue("toll_end_city"));
			goodsWeightInput.setText(cacheStore
					.readValue("toll_good_weight"));
			truckWeightInput.setText(cacheStore
					.readValue("toll_truck_weight"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled return or one with no data leaves both city fields unchanged.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		// 用于保存省市数据的要素对象
		SelectAddrBean item = (SelectAddrBean) data.getSerializableExtra("addr");
		// A missing "addr" extra is ignored. Otherwise the label is the province alone when the
		// city name equals it, so 北京/北京 gives 北京, and province plus city otherwise, so 江苏/南京 gives
		// 江苏南京.
		if (item == null) {
			return;
		}
		// 组合页面输出的对象
		String address = item.getCity_name().equals(item.getProvince_name()) ? item.getProvince_name() : item.getProvince_name() + item.getCity_name();
		// 根据请求码设置起点或终点城市
		switch (requestCode) {
		// The label goes to the start field for code 1 and to the end field for code 2; any other
		// request code is ignored.
		case 1:
			startCityView.setText(address);
			break;
		case 2:
			endCityView.setText(address);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_back:
			ActivityStack.getInstance().finishActivity(this);
			break;
		case R.id.choice_start_city:
			// Request code 1 tells onActivityResult to fill the start city with the picked place.
			startActivityForResult(new Intent(this, ProvinceListActvity.class),
					1);
			break;
		case R.id.choice_end_city:
			// Request code 2 sends the picked place to the end city field.
			startActivityForResult(new Intent(this, ProvinceListActvity.class),
					2);
			break;
		case R.id.btn_tocount:
			// Values are trimmed, so input of only spaces counts as empty. Checks run start city,
			// end city, truck weight, goods weight, and the first failure shows its toast and
			// returns.
			String startCity = startCityView.getText().toString().trim();
			String endCity = endCityView.getText().toString().trim();
			String goodsWeight = goodsWeightInput.getText().toString().trim();
			String truckWeight = truckWeightInput.getText().toString().trim();
			if (TextUtils.isEmpty(startCity)) {
				showToast(R.string.from_city_empty);
				return;
			}
			if (TextUtils.isEmpty(endCity)) {
				showToast(R.string.to_city_empty);
				return;
			}
			if (TextUtils.isEmpty(truckWeight)) {
				showToast(R.string.truck_weight_empty);
				return;
			}
			if (TextUtils.isEmpty(goodsWeight)) {
				showToast(R.string.goods_weight_empty);
				return;
			}
			// 缓存用户输入
			cacheStore.writeValue("toll_start_city", startCity);
			cacheStore.writeValue("toll_end_city", endCity);
			cacheStore.writeValue("toll_good_weight", goodsWeight);
			cacheStore
					.writeValue("toll_truck_weight", truckWeight);
			// 加载对话框
			if (loadingDialog == null) {
				loadingDialog = new RemindDialog(this);
				loadingDialog.setMessages(R.string.calculation_loadding,
						R.string.calculation_fail, R.string.calculation_ok);
			}
			// The inputs were cached before this point, so they come back on the next visit even
			// if the query fails. The runnable takes truck weight before goods weight.
			loadingDialog.show();
			// 向服务器请求查询
			ThreadUtil.execute(new GetLuQiaoFeeRunnable(handler,
					AppSession.user.getId(), AppSession.user.getSecret_key(),
					startCity, endCity, truckWeight, goodsWeight));
			// Called right after the request is queued; it does not wait for the fee result.
			TaskLauncher.launchTask(4);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toll_counter_activity);
		// 未登录时跳转到登录页
		if (AppSession.user == null) {
			// With no logged-in user the views are never set up. The count click reads
			// AppSession.user, so initViews must stay in the else branch.
			startActivity(new Intent(this, LoginActivity.class));
			ActivityStack.getInstance().finishActivity(this);
		} else {
			initViews();
		}
	}
}
