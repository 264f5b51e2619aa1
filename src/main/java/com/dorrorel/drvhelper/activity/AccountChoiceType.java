/*
 * Lets the user pick an account category from a list. The category entries arrive as a parcelable
 * list in the starting intent under "type". initViews stores that list and sets an
 * AccountChoiceAdapter built with this activity on the list view. bindListeners then routes item
 * taps to AccountChoiceItemClickListener, and the title-bar back label pops this activity through
 * ActivityStack.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.AccountImageBean;

import java.util.ArrayList;

public class AccountChoiceType extends BaseActivity implements View.OnClickListener
{
	private TextView titleView = null;
	private TextView backView = null;
	private ListView typeListView;
	ArrayList<AccountImageBean> typeItems = new ArrayList<AccountImageBean>();

	private void initViews()
	{
		titleView = (TextView) findViewById(R.id.tv_title_name);
		backView = (TextView) findViewById(R.id.tv_title_back);
		titleView.setText("选择类别");
		backView.setOnClickListener(this);

		typeListView = (ListView) this.findViewById(R.id.choice_type_list);
		// Replaces the initial empty list with the intent's list, so it is null when the intent
		// carries no "type" extra.
		typeItems = this.getIntent().getParcelableArrayListExtra("type");

		AccountChoiceAdapter adapter = new AccountChoiceAdapter(this, this);
		typeListView.setAdapter(adapter);
	}

	private void bindListeners()
	{
		typeListView.setOnItemClickListener(new AccountChoiceItemClickListener(this));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_title_back: // 左侧返回按钮监听事件
			ActivityStack.getInstance().popActivity(this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.choice_type);

		initViews();
		bindListeners();
	}
}
