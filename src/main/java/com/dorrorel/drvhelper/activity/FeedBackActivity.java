/*
 * Feedback form with a text box and a submit button. Submitting and closing are handled by
 * FeedBackSubmitListener and FeedBackCloseListener, both given this activity, and FeedBackHandler
 * is built with it too. The input, its content and the context are package-visible fields.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;

public class FeedBackActivity extends BaseActivity {

	private TextView backView;
	private TextView titleView;
	EditText adviceInput;
	private Button commitButton;
	String adviceContent;
	Context context;
	Handler handler = new FeedBackHandler(this);

	private void setListeners() {
		backView.setOnClickListener(new FeedBackCloseListener(this));
		commitButton.setOnClickListener(new FeedBackSubmitListener(this));
	}

	private void initViews() {
		backView = (TextView) findViewById(R.id.tv_title_back);
		titleView = (TextView) findViewById(R.id.tv_title_name);
		titleView.setText("意见反馈");
		adviceInput = (EditText) findViewById(R.id.et_advice_content);
		commitButton = (Button) findViewById(R.id.btn_commit_advice);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		context = this;
		initViews();
		// Must follow initViews, since it attaches listeners to the views bound there.
		setListeners();
	}
}
