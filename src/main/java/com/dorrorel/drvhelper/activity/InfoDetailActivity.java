/*
 * Shows one message passed in as the "info" extra: its title, its creation time formatted by
 * DateUtil, and its content. Without that extra only a toast appears and the text views keep their
 * layout text. The back button finishes the screen through ActivityStack.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.InfoBean;
import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.util.DateUtil;

public class InfoDetailActivity extends BaseActivity {

	private TextView backView;
	private TextView titleView;
	private TextView titleText;
	private TextView timeText;
	private TextView contentText;

	private void initViews() {
		backView = (TextView) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.header_title);
		backView.setOnClickListener(this);
		titleView.setText(R.string.info_detail_activity_header_title);

		titleText = (TextView) findViewById(R.id.info_title);
		timeText = (TextView) findViewById(R.id.info_time);
		contentText = (TextView) findViewById(R.id.info_content);
	}

	private void showInfo() {
		// The cast assumes the caller put an InfoBean under "info".
		InfoBean info = (InfoBean) getIntent().getSerializableExtra("info");

		if (info == null) {
			showToast("信息为空");
		} else {
			titleText.setText(info.getInfo_title());
			timeText.setText(DateUtil.formatDate(info.getCreate_time()));
			contentText.setText(info.getInfo_content());
		}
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
		setContentView(R.layout.info_detail_activity);
		initViews();
		// Must follow initViews, which binds the text views this fills.
		showInfo();
	}
}
