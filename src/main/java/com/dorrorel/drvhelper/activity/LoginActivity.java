/*
 * Shows a login form that checks the user name and password on the device, then passes both to a
 * background runnable. The runnable reports back through loginHandler while a reused dialog shows
 * progress. A positive "log_off" int extra changes what back does: the header back button and the
 * hardware back key both clear the activity stack and start the main screen instead of finishing
 * this one. All four clickable controls are handled by one onClick switch.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.dialog.RemindDialog;
import com.dorrorel.drvhelper.runnable.UserLoginRunnable;
import com.dorrorel.drvhelper.util.ThreadUtil;

public class LoginActivity extends BaseActivity{

	EditText userNameEdit;
	
	private EditText passwordEdit;
	private TextView forgetPwdView, toRegisterView, titleView,btnBack;
	private Button loginButton;
	
	RemindDialog loadingDialog = null;
	/**
	 * Set in initViews from the "log_off" extra. It stays 0 when the intent or the extra is
	 * absent, which keeps back behaviour normal.
	 */
	private int logOffFlag = 0;
	/**
	 * Bound to this activity at construction and handed to every UserLoginRunnable, so login
	 * results come back through it.
	 */
	private Handler loginHandler = new LoginHandler(this);


	/** 初始化控件 */
	private void initViews() {
		btnBack = (TextView) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.header_title);
		btnBack.setOnClickListener(this);
		titleView.setText(R.string.login_header_title);

        userNameEdit = (EditText) findViewById(R.id.user_name);
		passwordEdit = (EditText) findViewById(R.id.user_pwd);
		forgetPwdView = (TextView) findViewById(R.id.forget_pwd);
		toRegisterView = (TextView) findViewById(R.id.to_register);
		loginButton = (Button) findViewById(R.id.btn_login);

		forgetPwdView.setOnClickListener(this);
		toRegisterView.setOnClickListener(this);
		loginButton.setOnClickListener(this);

		Intent intent = getIntent();
		if (intent != null) {
			// Read here rather than in onCreate, so it is set before any back press or click can
			// check it.
			logOffFlag = intent.getIntExtra("log_off", 0);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity_layout);
		initViews();
	}

	private void attemptLogin() {

        String loginName = userNameEdit.getText().toString();
        String loginPwd = passwordEdit.getText().toString();

		// The name is checked before the password, so when both fields are empty only the name
		// hint appears and no request starts.
		if (TextUtils.isEmpty(loginName)) {
			showToast(R.string.login_user_name_empty);
		} else if (TextUtils.isEmpty(loginPwd)) {
			showToast(R.string.login_user_pwd);
		} else {
			// The dialog and its three message ids (in progress, failure, success) are built on
			// the first attempt and reused by later ones.
			if(loadingDialog == null){
				loadingDialog = new RemindDialog(this);
				loadingDialog.setMessages(R.string.login_ing, R.string.login_fail,
						R.string.login_success);
			}
			
			loadingDialog.show();
			
			// The raw field text is sent untrimmed, so a name made only of spaces passes the empty
			// check above.
			ThreadUtil.execute(new UserLoginRunnable(loginHandler, loginName,
	                loginPwd));
		}
	}
	
	// 清空界面栈并回到首页
	final void returnToMain() {
		// The stack is cleared before MainActivity is started, and restoreStack runs only after
		// startActivity has been called. Keep this order when changing this method.
		ActivityStack.getInstance().clearStack();
		Intent intent = new Intent(this, MainActivity.class); 
		intent.putExtra("isFlag", true);
		startActivity(intent);
		ActivityStack.getInstance().restoreStack();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is consumed (true) only for back with a positive logOffFlag. Other keys, and
		// back without the flag, get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && logOffFlag > 0) {
			returnToMain();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {

		// Only the two navigation cases use this intent; the back and login cases ignore it.
		final Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.btn_back:
			if (logOffFlag > 0) {
			    returnToMain();
			} else
                ActivityStack.getInstance().finishActivity(this);
			break;
		case R.id.btn_login:
            attemptLogin();
			break;
		case R.id.forget_pwd:
			intent.setClass(this, ResetPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.to_register:
			intent.setClass(this, RegisterActivity.class);
			startActivity(intent);
			break;
		}
	}

}
