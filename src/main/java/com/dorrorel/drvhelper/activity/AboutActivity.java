/*
 * Shows the about screen: onCreate sets the layout first so that initViews can find the shared
 * title bar views, give the title its text and hand the back label to AboutClickListener.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;

public class AboutActivity extends BaseActivity
{
	private TextView titleView = null;
	private TextView backView = null;

	private void initViews()
	{
		titleView = (TextView) findViewById(R.id.tv_title_name);
		backView = (TextView) findViewById(R.id.tv_title_back);

		titleView.setText("关于我们");
		backView.setOnClickListener(new AboutClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.about_activity);

		initViews();
	}
}
