/*
 * Base for the app's screens: each one is pushed onto ActivityStack when created and removed when
 * destroyed. It also offers a destroyed flag callers can poll, toast helpers, and a keepState flag
 * that is only stored and returned.
 */
package com.dorrorel.drvhelper.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.dorrorel.drvhelper.ActivityStack;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Set after super.onDestroy and never reset.
	 */
	private boolean destroyed = false;

	protected boolean keepState = false;

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void setKeepState(boolean keepState) {
		this.keepState = keepState;
	}

	public boolean isActivityDestroyed() {
		return destroyed;
	}

	public boolean isKeepState() {
		return keepState;
	}

	/**
	 * Empty; subclasses that register themselves as the click listener override it to react.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		destroyed = true;

		ActivityStack.getInstance().remove(this);
	}

}
