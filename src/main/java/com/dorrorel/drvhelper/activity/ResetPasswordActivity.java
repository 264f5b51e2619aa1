/*
 * Password-reset screen that collects a mobile number, a new password and a verification code, and
 * sends both the code request and the reset to background runnables via ThreadUtil. Each request
 * carries the one handler built for this activity, so replies reach it instead of these methods.
 * The input checks reuse the registration screen's message strings. The loading dialog is built on
 * the first reset and reused after that.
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
import com.dorrorel.drvhelper.runnable.UserResetPwdRunnable;
import com.dorrorel.drvhelper.util.ThreadUtil;

public class ResetPasswordActivity extends BaseActivity {
	/** 返回按钮 */
	private TextView backButton;
	/** 标题视图 */
	private TextView titleView;
	/** 验证码按钮 */
	private Button verifyCodeButton;
	/** 重置按钮 */
	private Button resetButton;
	/** 手机号输入框 */
	private EditText mobileInput;
	/** 新密码输入框 */
	private EditText passwordInput;
	/** 验证码输入框 */
	private EditText verifyCodeInput;
	/** 等待对话框 */
	RemindDialog loadingDialog = null;
	/** 异步消息处理对象 */
	private Handler handler = new ResetPasswordHandler(this);

	private void initViews() {
		backButton = (TextView) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.header_title);
		backButton.setOnClickListener(this);
		titleView.setText(R.string.reset_password_header_title);
		verifyCodeButton = (Button) findViewById(R.id.btn_get_verify_code);
		resetButton = (Button) findViewById(R.id.btn_reset);
		mobileInput = (EditText) findViewById(R.id.user_mobile);
		passwordInput = (EditText) findViewById(R.id.user_pwd);
		verifyCodeInput = (EditText) findViewById(R.id.verify_code);
		verifyCodeButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
	}

	private void submitReset() {
		String mobile = mobileInput.getText().toString();
		String password = passwordInput.getText().toString();
		String verifyCode = verifyCodeInput.getText().toString();
		// Checked in the order mobile, password, code; the first empty field shows its toast and
		// ends the submit, so no dialog appears and nothing is sent.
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
		// Built lazily once; later submits only call show on the same dialog.
		if (loadingDialog == null) {
			loadingDialog = new RemindDialog(this);
			loadingDialog.setMessages(R.string.reset_pwd_ing, R.string.reset_pwd_fail,
					R.string.reset_pwd_success);
		}
		loadingDialog.show();
		ThreadUtil.execute(new UserResetPwdRunnable(handler, mobile, password,
				verifyCode));
	}

	private void requestVerifyCode() {
		String mobile = mobileInput.getText().toString();
		// Only emptiness is tested here, so any non-empty text goes out as the number, and no
		// countdown or toast follows the request.
		if (TextUtils.isEmpty(mobile)) {
			showToast(R.string.register_mobile_empty);
			return;
		}
		// Runs on a ThreadUtil thread; the reply comes back through the shared handler, the same
		// one the reset uses.
		ThreadUtil.execute(new UserGetVerifyCodeRunnable(handler, mobile));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password_activity_layout);
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			ActivityStack.getInstance().finishActivity(this);
			break;
		case R.id.btn_get_verify_code:
			requestVerifyCode();
			break;
		case R.id.btn_reset:
			submitReset();
			break;
		}
	}
}
