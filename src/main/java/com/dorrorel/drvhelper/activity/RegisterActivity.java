/*
 * Registration screen that checks the mobile number, password and verification code the user
 * typed, then hands each request to a background runnable through ThreadUtil. The code request and
 * the submit both pass the same handler, built once per activity, so replies arrive there and not
 * in the calling method. A code request also starts the countdown timer, which onDestroy cancels.
 * A submit shows a loading dialog that is built on first use and reused.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.dialog.RemindDialog;
import com.dorrorel.drvhelper.runnable.UserGetVerifyCodeRunnable;
import com.dorrorel.drvhelper.runnable.UserRegisterRunnable;
import com.dorrorel.drvhelper.util.ThreadUtil;

public class RegisterActivity extends BaseActivity {
	/** 顶部导航返回按钮 */
	private TextView backButton;
	/** 顶部导航标题 */
	private TextView titleView;
	/** 手机号码输入框 */
	private EditText mobileInput;
	/** 密码输入框 */
	private EditText passwordInput;
	/** 验证码 */
	private EditText verifyCodeInput;
	/** 获取验证码按钮 */
	Button verifyCodeButton;
	/** 注册按钮 */
	private Button registerButton;
	/** 加载提示对话框 */
	RemindDialog loadingDialog = null;
	/** 验证码60秒计时器 */
	private VerifyCodeCountDownTimer verifyTimer = null;
	/** 注册异步消息处理对象 */
	private Handler handler = new RegisterHandler(this);

	/**
	 * 方法描述：初始化视图
	 */
	private void initViews() {
		backButton = (TextView) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.header_title);
		backButton.setOnClickListener(this);
		titleView.setText(R.string.register_header_title);
		mobileInput = (EditText) findViewById(R.id.user_mobile);
		passwordInput = (EditText) findViewById(R.id.user_pwd);
		verifyCodeInput = (EditText) findViewById(R.id.et_verify_code);
		verifyCodeButton = (Button) findViewById(R.id.btn_get_verify_code);
		registerButton = (Button) findViewById(R.id.btn_login);
		verifyCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		// Built once here and restarted by every code request; 60000 matches the 60-second span
		// named on the field, counted in milliseconds.
		verifyTimer = new VerifyCodeCountDownTimer(this, 60000, 1000);
	}

	/**
	 * 方法描述：向服务器请求验证码
	 */
	private void requestVerifyCode() {
		String mobile = mobileInput.getText().toString();
		// Only exactly 11 characters pass, so a 10-digit entry gets the same toast as an empty
		// field; the submit path below checks emptiness only.
		if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
			showToast(R.string.register_mobile_empty);
			return;
		}
		// The toast and the timer start right after the request is queued, without waiting for the
		// server's answer.
		showToast("验证码已发送");
		ThreadUtil.execute(new UserGetVerifyCodeRunnable(handler, mobile));
		verifyTimer.start();
	}

	/**
	 * 方法描述：提交注册
	 */
	private void submitRegister() {
		String mobile = mobileInput.getText().toString();
		String password = passwordInput.getText().toString();
		String verifyCode = verifyCodeInput.getText().toString();
		// Fields are checked in the order mobile, password, code; the first empty one shows its
		// toast and ends the submit before any dialog or request.
		if (TextUtils.isEmpty(mobile)) {
			showToast(R.string.register_mobile_empty);
			return;
		}
		if (TextUtils.isEmpty(password)) {
			showToast(R.string.register_password_empty);
			return;
		}
		if (TextUtils.isEmpty(verifyCode)) {
			showToast(R.string.register_verify_code);
			return;
		}
		// Created on the first submit and reused afterwards, so its three messages are set only
		// once.
		if (loadingDialog == null) {
			loadingDialog = new RemindDialog(this);
			loadingDialog.setMessages(R.string.register_ing, R.string.register_fail,
					R.string.register_success);
		}
		loadingDialog.show();
		ThreadUtil.execute(new UserRegisterRunnable(handler, mobile, password,
				verifyCode));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			ActivityStack.getInstance().finishActivity(this);
			break;
		case R.id.btn_login:
			submitRegister();
			break;
		case R.id.btn_get_verify_code:
			requestVerifyCode();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity_layout);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// The timer stays null if initViews never ran; cancelling it before super.onDestroy stops
		// the countdown once the screen is gone.
		if (verifyTimer != null) {
			verifyTimer.cancel();
		}
		super.onDestroy();
	}
}
