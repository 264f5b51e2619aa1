/*
 * Screen for adding one income or expense record. onCreate binds the views, reads the user id and
 * secret key from AppSession, and starts AccountImageRunnable on a worker thread; the same handler
 * later receives the save result from AccountBookRunnable. The income and expense buttons copy
 * financeType and typeList from accountBean. The region and type rows open picker activities whose
 * results come back through onActivityResult under request codes 1 and 2, and the time row opens a
 * DatePickerDialog. saveAccount reads all of these fields and sends them off only when recordTime
 * is nonzero and a region is shown.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorrorel.drvhelper.AppSession;
import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.AccountBean;
import com.dorrorel.drvhelper.bean.AccountImageBean;
import com.dorrorel.drvhelper.bean.SelectAddrBean;
import com.dorrorel.drvhelper.dialog.DatePickerDialog;
import com.dorrorel.drvhelper.dialog.RemindDialog;
import com.dorrorel.drvhelper.runnable.AccountBookRunnable;
import com.dorrorel.drvhelper.runnable.AccountImageRunnable;
import com.dorrorel.drvhelper.util.LocationHelper;
import com.dorrorel.drvhelper.util.ThreadUtil;

import java.util.ArrayList;

public class AccountIncomeActivity extends BaseActivity implements
		View.OnClickListener {
	private long userId = 0;
	private String secretKey = "";
	private TextView titleView;
	private TextView backView;
	private LinearLayout timeLayout;
	private LinearLayout addressLayout;
	private LinearLayout typeLayout;
	private EditText amountInput;
	TextView timeView;
	private TextView addressView;
	private TextView typeView;
	private EditText remarkInput;
	private Button saveButton;
	private RadioButton rbAccountIn; // 收入按钮
	private RadioButton rbAccountOut; // 支出按钮
	/**
	 * Keeps its last parsed value between saves, and is 0 before the first; an empty or unparsable
	 * amount field leaves it unchanged.
	 */
	private float amount; // 收支金额
	private String address = ""; // 收支地区
	private String remark; // 收支备注
	private Context context;
	AccountBean accountBean;
	ArrayList<AccountImageBean> typeList; // 账目类型列表
	long recordTime;
	/**
	 * Stays 0 until an income or expense button is clicked after accountBean is set.
	 */
	int financeType; // 收支类型
	int typeNo;
	int typeImgId;
	String typeImgUrl;
	RemindDialog loadingDialog = null; // 加载框

	/**
	 * One handler serves both background tasks, the category load and the save, and is created
	 * with this activity.
	 */
	private Handler handler = new AccountIncomeHandler(AccountIncomeActivity.this);

	/**
	 * 弹出选择时间控件
	 */
	private void showTimePicker(View v) {
		// Each click builds a new dialog and listener; the chosen value is read by
		// AccountIncomeDateClickListener, not by this method.
		DatePickerDialog datePicker = new DatePickerDialog(
				AccountIncomeActivity.this, true, true, false);
		AccountIncomeDateClickListener timePickedListener = new AccountIncomeDateClickListener(
				AccountIncomeActivity.this, datePicker);
		datePicker.setOnOkListener(timePickedListener);
		datePicker.show();
	}

	private void initViews() {
		// AppSession.user must already be set when this screen opens, or this line throws.
		userId = AppSession.user.getId();
		secretKey = AppSession.user.getSecret_key();
		titleView = (TextView) findViewById(R.id.tv_title_name);
		titleView.setText("添加记录");
		backView = (TextView) findViewById(R.id.tv_title_back);
		amountInput = (EditText) findViewById(R.id.et_income_in);
		timeLayout = (LinearLayout) findViewById(R.id.lv_choice_time); // 选择时间
		addressLayout = (LinearLayout) findViewById(R.id.lv_choice_address); // 选择地区
		typeLayout = (LinearLayout) findViewById(R.id.lv_choice_type); // 选择类型

		timeView = (TextView) findViewById(R.id.tv_income_time);
		addressView = (TextView) findViewById(R.id.tv_income_address);
		rbAccountIn = (RadioButton) findViewById(R.id.rb_account_in); // 收入按钮
		rbAccountOut = (RadioButton) findViewById(R.id.rb_account_out); // 支出按钮
		typeView = (TextView) findViewById(R.id.tv_type);
		remarkInput = (EditText) findViewById(R.id.et_income_input); // 备注
		saveButton = (Button) findViewById(R.id.btn_save); // 保存按钮

		backView.setOnClickListener(this);
		rbAccountIn.setOnClickListener(this);
		rbAccountOut.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		// setChecked does not fire onClick. financeType and typeList are set when the types load
		// (message 503).
		rbAccountIn.setChecked(true); // 默认选中
		// Pre-fills only the region text from the located province and city. recordTime is not
		// set here.
		addressView.setText(LocationHelper.province + LocationHelper.city);
	}

	/**
	 * 加载账目图标
	 */
	private void loadAccountImages() {
		// Runs on ThreadUtil's worker with the user's id and key; its outcome reaches this screen
		// only through handler.
		AccountImageRunnable runnable = new AccountImageRunnable(handler,
				userId, secretKey);
		ThreadUtil.execute(runnable);
	}

	/**
	 * 保存账目
	 */
	private void saveAccount() {
		// The region comes from the label, so it is either the located province and city set in
		// initViews or the picker's choice.
		address = addressView.getText().toString().trim(); // 选择地区
		remark = remarkInput.getText().toString().trim(); // 备注

		// Both a time and a region text are required. The amount is optional and falls back
		// to the value described on the amount field.
		if (recordTime != 0 && !TextUtils.isEmpty(address)) {//是否地区为空
			if (!TextUtils.isEmpty(amountInput.getText().toString())) {//是否金额为空
				try {
					amount = Float.parseFloat(amountInput.getText().toString());//保存金额
				} catch (NumberFormatException e) {
					// Text that is no number, such as a lone ".", counts as an empty field.
				}
			}
			// The dialog is built once and reused on later saves; its three strings are the
			// loading, failure and success messages.
			if (loadingDialog == null) {
				loadingDialog = new RemindDialog(this); //加载框
				loadingDialog.setMessages(R.string.add_loadding,
						R.string.add_fail, R.string.add_ok); //加载框的文字显示
			}
			loadingDialog.show();
			// Values not yet chosen go out as their defaults: typeNo and typeImgId are 0 and
			// typeImgUrl is null until a type is picked, and financeType is 0 until a direction
			// button is clicked.
			AccountBookRunnable runnable = new AccountBookRunnable(handler,
					userId, secretKey, financeType, typeNo, amount, recordTime,
					address, remark, typeImgId, typeImgUrl);
			ThreadUtil.execute(runnable);
		} else {
			showToast("缺少必填参数！");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		// A cancelled picker, or one that returns no Intent, leaves every field as it was.
		if (resultCode != RESULT_OK || result == null) {//返回结果为空时不处理
			return;
		}

		// Codes match the startActivityForResult calls in onClick: 1 is the region picker, 2 the
		// type picker.
		switch (requestCode) {
		case 1:{
			SelectAddrBean addr = (SelectAddrBean) result
					.getSerializableExtra("addr");
			if(addr != null){
				// If city and province share a name, it is shown once. For example, 北京/北京 shows
				// 北京, not 北京北京. Only the label changes; recordTime is untouched.
				String regionName = addr.getCity_name().equals(addr.getProvince_name())?addr.getProvince_name():addr.getProvince_name() + addr.getCity_name();
				addressView.setText(regionName);//选取的省市名
			}
		}
			break;
		case 2:
			// Missing extras fall back to 0 for the numbers and null for the URL and name.
			typeNo = result.getIntExtra("no", 0);
			typeImgId = result.getIntExtra("id", 0);
			typeImgUrl = result.getStringExtra("url");
			typeView.setText(result.getStringExtra("name")); // 保存账目的类型名
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_account_in:
			// Until accountBean is set, the click leaves financeType, typeList and the colours
			// unchanged.
			if (accountBean != null) {
				// The first income category supplies financeType for the whole income group;
				// get(0) needs a non-empty list.
				financeType = accountBean.getIncome_types().get(0)
						.getFinance_type_type();//获取收入类型
				typeList = (ArrayList<AccountImageBean>) accountBean
						.getIncome_types();
				// The chosen side gets the block colour and highlighted text, the other the plain
				// background and text colour; the expense branch swaps them.
				rbAccountIn
						.setBackgroundColor(getResources().getColor(R.color.color_truck_info_block));
				rbAccountOut.setBackgroundColor(getResources().getColor(
						R.color.toll_counter_bg));
				rbAccountIn.setTextColor(getResources().getColor(
						R.color.remind_infomation_bg_color));
				rbAccountOut.setTextColor(getResources()
						.getColor(R.color.text_color));
			}
			break;
		case R.id.rb_account_out:
			if (accountBean != null) {
				financeType = accountBean.getConsume_types().get(0)
						.getFinance_type_type();//获取支出类型
				typeList = (ArrayList<AccountImageBean>) accountBean
						.getConsume_types();
				rbAccountIn.setBackgroundColor(getResources().getColor(
						R.color.toll_counter_bg));
				rbAccountOut.setBackgroundColor(getResources().getColor(
						R.color.color_truck_info_block));
				rbAccountIn.setTextColor(getResources()
						.getColor(R.color.text_color));
				rbAccountOut.setTextColor(getResources().getColor(
						R.color.remind_infomation_bg_color));
			}
			break;
		case R.id.lv_choice_time:
			showTimePicker(v);
			break;
		case R.id.lv_choice_address:
			//选择地区
			startActivityForResult(new Intent(context, ProvinceListActvity.class),
					1);
			break;
		case R.id.lv_choice_type: {//选择类型
			Intent intent = new Intent(this, AccountChoiceType.class);
			// typeList is null until the category list has loaded.
			intent.putParcelableArrayListExtra("type", typeList);
			startActivityForResult(intent, 2);
		}
			break;
		case R.id.btn_save:
			//保存
			saveAccount();
			break;
		case R.id.tv_title_back:
			ActivityStack.getInstance().finish(this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.accountincome_activity);
		// Set before initViews, because the region row's click builds its Intent from this field.
		context = this;

		initViews();
		// Must follow initViews, which fills userId and secretKey that the load request sends.
		loadAccountImages();
	}

}
