/*
 * Static screen that shows the change-password title and a back button; the back click finishes it
 * through ActivityStack, and nothing else reacts to input.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.R;

public class ChangePasswordActivity extends BaseActivity {

	private TextView backButton;
	private TextView titleView;

	private void initViews() {
		backButton = (TextView) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.header_title);
		// The activity itself is the listener, through the OnClickListener that BaseActivity
		// implements.
		backButton.setOnClickListener(this);
		titleView.setText(R.string.change_password_header_title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			ActivityStack.getInstance().finish(this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_activity_layout);
		initViews();
	}

}
