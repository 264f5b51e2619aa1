/*
 * Asks for WiFi credentials in a dialog. Mode 1 or 2 hides the username field, mode 3 shows it,
 * and any other mode keeps the layout's own visibility. Callers read the input with getUsername
 * and getPassword. Both buttons dismiss by default, but setOnConfirmListener replaces the confirm
 * handler, so confirm then runs only the caller's listener and closes only if that listener
 * dismisses.
 */
package com.dorrorel.drvhelper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.util.DialogUtil;

/**
 * 身份认证对话框
 */
public class WifiAuthDialog extends Dialog implements View.OnClickListener {

	private int mode;
	private TextView titleView;
	private TextView usernameView;
	private TextView passwordView;
	private Button confirmButton;
	private Button cancelButton;

	private Context context;
	private View contentView;

	public WifiAuthDialog(Context context, int mode) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.mode = mode;
		contentView = getLayoutInflater().inflate(
				R.layout.wifi_auth_dialog_layout, null);
		setContentView(contentView);
		initViews();
	}

	/** 初始化控件 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.wifi_auth_dialog_title);// 对话框标题
		usernameView = (TextView) findViewById(R.id.ed_input_username);// 用户名
		passwordView = (TextView) findViewById(R.id.ed_input_passwrod);// 密码
		confirmButton = (Button) findViewById(R.id.btn_confirm);// 确定按钮
		cancelButton = (Button) findViewById(R.id.btn_cancel);// 取消按钮
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// 模式1、2不需要用户名，模式3需要
		switch (mode) {
		case 1:
		case 2:
			usernameView.setVisibility(View.GONE);
			break;
		case 3:
			usernameView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取用户输入的用户名
	 * 
	 * @return 返回用户输入的用户名
	 */
	public String getUsername() {
		// Reads the field even when it is hidden, so modes 1 and 2 return whatever the hidden
		// field holds.
		return usernameView.getText().toString();
	}

	/**
	 * 设置确认监听器
	 * 
	 * @param l
	 *            监听器
	 */
	public void setOnConfirmListener(View.OnClickListener l) {
		confirmButton.setOnClickListener(l);
	}

	/**
	 * 设置对话框标题
	 * 
	 * @param titleText
	 *            标题文本
	 */
	public void setTitleText(String titleText) {
		titleView.setText(titleText);
	}

	/**
	 * 获取用户输入的密码
	 * 
	 * @return 返回用户输入的密码
	 */
	public String getPassword() {
		return passwordView.getText().toString();
	}

	@Override
	public void onClick(View v) {
		// The confirm case runs only while this dialog is still the confirm listener.
		switch (v.getId()) {
		case R.id.btn_confirm:
			dismiss();
			break;
		case R.id.btn_cancel:// 点击取消按钮
			dismiss();
			break;
		}
	}

	@Override
	public void setTitle(int titleId) {
		// Resolves the resource id through the stored context and shows it in the custom title
		// view.
		setTitleText(context.getString(titleId));
	}
	
	@Override
	public void show() {
		// Width is applied just before each show.
		DialogUtil.setDialogWidth(this);
		super.show();
	}
}
