/*
 * Shows the account book screen with the month's consumption, income and net result above a
 * pull-to-refresh list of entries. onCreate inflates the layout, shows a loading dialog and reads
 * the user id and secret key from AppSession. It then registers a receiver for the "fresh"
 * broadcast, attaches the refresh and item-click listeners, and starts AccountInfoRunnable on a
 * worker thread through ThreadUtil. That runnable reports back through uiHandler. Many fields are
 * left package-visible, so the same-package helper classes that are given this activity can reach
 * them.
 */
package com.dorrorel.drvhelper.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.AppSession;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.AccountInfoBean;
import com.dorrorel.drvhelper.dialog.DatePickerDialog;
import com.dorrorel.drvhelper.dialog.RemindDialog;
import com.dorrorel.drvhelper.runnable.AccountInfoRunnable;
import com.dorrorel.drvhelper.util.DateUtil;
import com.dorrorel.drvhelper.util.ThreadUtil;

public class AccountBookActivity extends BaseActivity implements View.OnClickListener
{
	private TextView titleView = null;
	private TextView backView = null;
	private Button addButton = null;
	TextView monthView = null;
	TextView yearView = null;
	private LinearLayout timeSelector = null;

	private TextView consumeView = null;
	private TextView incomeView = null;
	private TextView interestView = null;
	PullToRefreshListView pullListView;
	private ListView refreshableList;
	int pageIndex;
	long userId;
	String secretKey = null;
	long startTime = 0;
	/**
	 * Starts at -1, which is below any list position.
	 */
	int selectedIndex = -1;
	AccountDetailAdapter adapter;
	AccountInfoBean accountInfo;
	/**
	 * Built on the first initViews call only and shown at once, so the screen reads as loading
	 * while the first fetch runs.
	 */
	RemindDialog loadingDialog = null;
	/**
	 * Created when the activity is constructed, so it already exists when loadAccounts hands it to
	 * the worker runnable.
	 */
	Handler uiHandler = new AccountBookHandler(this);

	private void showDatePicker(View view)
	{
		// 实例化日期选择器
		DatePickerDialog datePicker = new DatePickerDialog(AccountBookActivity.this, false, false, false);
		// 日期选择器的确定监听事件
		datePicker.setOnOkListener(new AccountBookDateClickListener(this, datePicker));
		// 显示日期选择器
		datePicker.show();
	}

	/**
	 * Needs setContentView to have run, because every view is looked up in the inflated layout. It
	 * also needs AppSession.user to be non-null, because its id and secret key are read here.
	 */
	private void initViews()
	{
		if (loadingDialog == null)
		{
			loadingDialog = new RemindDialog(this);
			loadingDialog.setMessages(R.string.loadding, R.string.fail, R.string.ok);
		}
		loadingDialog.show();

		// 初始化用户ID和密钥
		userId = AppSession.user.getId();
		secretKey = AppSession.user.getSecret_key();

		titleView = (TextView) findViewById(R.id.tv_title_name);
		backView = (TextView) findViewById(R.id.tv_title_back);
		addButton = (Button) findViewById(R.id.btn_add);
		timeSelector = (LinearLayout) findViewById(R.id.select_time);
		monthView = (TextView) findViewById(R.id.month);
		yearView = (TextView) findViewById(R.id.year);

		consumeView = (TextView) findViewById(R.id.tv_book_consump_money);
		incomeView = (TextView) findViewById(R.id.tv_book_income_money);
		interestView = (TextView) findViewById(R.id.tv_book_interest_money);

		pullListView = (PullToRefreshListView) this.findViewById(R.id.lv_account_list);
		refreshableList = pullListView.getRefreshableView();

		adapter = new AccountDetailAdapter(this, this);
		refreshableList.setAdapter(adapter);

		titleView.setText("记账本");
		backView.setOnClickListener(this);
		addButton.setOnClickListener(this);
		timeSelector.setOnClickListener(this);
		// Takes characters 5–6 of the formatted current time as the month and characters 0–3 as
		// the year. This relies on formatDateTime starting with a four-digit year, one separator
		// and a two-digit month.
		monthView.setText(DateUtil.formatDateTime(System.currentTimeMillis()).substring(5, 7) + "月");
		yearView.setText(DateUtil.formatDateTime(System.currentTimeMillis()).substring(0, 4) + "年");
	}

	final void loadAccounts()
	{
		// Every load restarts at page 0, while startTime is passed as currently stored.
		pageIndex = 0;
		Runnable runnable = new AccountInfoRunnable(uiHandler, userId, secretKey, startTime, 0, pageIndex);
		ThreadUtil.execute(runnable);
	}

	private void bindListeners()
	{
		pullListView.setOnRefreshListener(new AccountBookRefreshListener(this));
		pullListView.setOnItemClickListener(new AccountBookItemClickListener(this));
	}

	/**
	 * Needs accountInfo to be set already. With income 500 and consumption 300 it shows a profit
	 * of 200. With consumption 300 and income 200 it turns the text red and shows a loss of 100.
	 * Equal totals count as a profit of 0.
	 */
	final void showSummary()
	{
		int consume_money = accountInfo.getConsume_money();
		int income_money = accountInfo.getIncome_money();
		consumeView.setText(consume_money + "");
		incomeView.setText(income_money + "");
		if (consume_money <= income_money)
		{
			interestView.setText("盈利" + (income_money - consume_money));
		} else
		{
			interestView.setTextColor(getResources().getColor(R.color.tv_account_book_red_color));
			interestView.setText("亏损" + (consume_money - income_money));
		}
	}

	// 接收数据刷新界面的广播
	public void registerRefreshReceiver()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("fresh");
		registerReceiver(refreshReceiver, filter);
	}

	/**
	 * Built at construction, so it is non-null when onCreate registers it for "fresh" and when
	 * onDestroy unregisters it.
	 */
	private BroadcastReceiver refreshReceiver = new AccountBookFreshReceiver(this);

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_title_back: // 左侧返回按钮监听事件
			ActivityStack.getInstance().popActivity(this);
			break;
		case R.id.btn_add: // 添加按钮监听事件
			Intent intent = new Intent(AccountBookActivity.this, AccountIncomeActivity.class);
			this.startActivity(intent);
			break;
		case R.id.select_time: // 年月按钮监听事件
			showDatePicker(v);
			break;
		}
	}

	/**
	 * The order matters: initViews creates pullListView and the adapter before bindListeners
	 * attaches to them, and the receiver and listeners are in place before loadAccounts starts the
	 * first fetch.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.accountbook_activity);

		initViews();
		registerRefreshReceiver();
		bindListeners();
		loadAccounts();
	}

	@Override
	public void onDestroy()
	{
		if (refreshReceiver != null)
		{
			unregisterReceiver(refreshReceiver);
		}
		super.onDestroy();
	}
}
