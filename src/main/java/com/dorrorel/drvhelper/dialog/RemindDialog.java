/*
 * Shows a status dialog that moves between normal, loading, success and fail states, each drawn by
 * refreshState with its own text, icon and colour. Every show enters loading: confirm is disabled,
 * the spinner runs and the dialog cannot be cancelled. A caller then calls setState with
 * STATE_SUCCESS or STATE_FAIL, which stops the spinner and enables confirm again. dismiss resets
 * to normal so the next show starts clean.
 */
package com.dorrorel.drvhelper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.util.DialogUtil;

/**
 * 友好提示对话框
 */
public class RemindDialog extends Dialog {
	
	/**
	 * Kept for the resource lookups in the setters.
	 */
	private Context context = null;
	private View contentView = null;
	private TextView titleView = null;
	private ImageView iconView = null;
	private TextView infoView = null;
	private TextView confirmButton = null;
	
	private Drawable failDrawable = null;
	private Drawable okDrawable = null;
	private AnimationDrawable loadingDrawable = null;
	private Drawable loadingDefaultDrawable = null;
	private Animation loadingAnimation = null;
	private String loadingText = null;
	private String successText = null;
	private String failText = null;
	/**
	 * 0 means no custom colour: normal then uses black, and fail and success use their fixed
	 * colours. No method here sets it.
	 */
	private int textColor = 0;
	private int state = STATE_NORMAL;
	
	
	public RemindDialog(Context context) {
		super(context, R.style.MyDialog);
		this.context = context;
		DialogUtil.setDialogWidth(this);
		
		contentView = getLayoutInflater().inflate(R.layout.remind_information_dialog, null);
		setContentView(contentView);
		initViews();
	}
	
	/** 初始化View */
	private void initViews() {
		titleView = (TextView) contentView.findViewById(R.id.remind_dialog_title);
		iconView = (ImageView) contentView.findViewById(R.id.remind_dialog_img);
		infoView = (TextView) contentView.findViewById(R.id.remind_dialog_info);
		confirmButton = (TextView) contentView.findViewById(R.id.btn_ok);
		confirmButton.setOnClickListener(new RemindDialogClickListener(this));
		// Default icons; the setters can replace them after construction.
		setOkIcon(R.drawable.img_remind_ok);
		setFailIcon(R.drawable.img_remind_fail);
		// loadingDrawable stays null, so loading uses this static image driven by the view
		// animation.
		setLoadingIcon(R.drawable.img_loading_default, R.anim.ani_loading_default);
	}
	
	/** 恢复状态到默认状态 */
	private void resetState() {
		state = STATE_NORMAL;
		refreshState();
	}
	
	/** 显示加载状态 */
	private void showLoading() {
		state = STATE_LOADING;
		refreshState();
	}
	
	/** 更新状态 */
	private void refreshState() {
		switch(state) {
		// Clears the text and icon and applies the custom colour or black.
		case STATE_NORMAL:
			stopLoadingAnimation();
			infoView.setTextColor((textColor == 0) ? Color.BLACK : textColor);
			infoView.setText(null);
			iconView.setImageDrawable(null);
			break;
		case STATE_FAIL:
			stopLoadingAnimation();
			// A custom colour, when set, takes precedence over this fixed fail colour.
			if(textColor == 0) {
				infoView.setTextColor(0xFFFF6363);
			}
			confirmButton.setEnabled(true);
			infoView.setText(failText);
			iconView.setImageDrawable(failDrawable);
			break;
		case STATE_SUCCESS:
			stopLoadingAnimation();
			if(textColor == 0) {
				infoView.setTextColor(0xFF1EC14C);
			}
			confirmButton.setEnabled(true);
			infoView.setText(successText);
			iconView.setImageDrawable(okDrawable);
			break;
		case STATE_LOADING:
			// Confirm stays disabled until setState moves to success or fail;
			// setBackgroundDrawable with a null loadingDrawable clears the icon's background.
			infoView.setText(loadingText);
			iconView.setBackgroundDrawable(loadingDrawable);
			confirmButton.setEnabled(false);
			startLoadingAnimation();
			break;
		}
	}
	
	/** 开启动画 */
	private void startLoadingAnimation() {
		// A frame animation takes precedence when present; otherwise the default image runs
		// loadingAnimation.
		if(loadingDrawable != null) {
			iconView.setImageDrawable(loadingDrawable);
			loadingDrawable.start();
		} else if(loadingAnimation != null) {
			iconView.setImageDrawable(loadingDefaultDrawable);
			iconView.startAnimation(loadingAnimation);
		}
		// Blocks back-key and outside-touch cancellation while loading; stopLoadingAnimation turns
		// it back on.
		setCancelable(false);
	}
	
	/** 关闭动画 */
	private void stopLoadingAnimation() {
		if(loadingDrawable != null) {
			loadingDrawable.stop();
			iconView.setImageDrawable(null);
		} else if(loadingAnimation != null) {
			iconView.setImageDrawable(null);
			iconView.clearAnimation();
		}
		setCancelable(true);
	}
	
	/**
	 * 设置失败图标
	 * @param failIconRes
	 */
	public void setFailIcon(int failIconRes) {
		failDrawable = context.getResources().getDrawable(failIconRes);
	}
	
	/**
	 * 设置加载图标
	 * @param defaultResId
	 * @param loadingAnimResId
	 */
	public void setLoadingIcon(int defaultResId, int loadingAnimResId) {
		loadingDefaultDrawable = context.getResources().getDrawable(defaultResId);
		loadingAnimation = AnimationUtils.loadAnimation(context, loadingAnimResId);
		// Linear interpolation keeps the animation's pace even over its whole run instead of the
		// default easing.
		loadingAnimation.setInterpolator(new LinearInterpolator());
	}
	
	/**
	 * 设置对话框提示消息
	 * @param loading 正在加载时显示的消息
	 * @param fail STATE_FAIL状态时显示的消息
	 * @param success STATE_SUCCESS状态时显示的消息
	 */
	public void setMessages(int loading, int fail, int success) {
		// Resolves each id to its string at once; the texts appear the next time their state is
		// drawn.
		loadingText = context.getString(loading);
		failText = context.getString(fail);
		successText = context.getString(success);
	}
	
	public void setOnConfirmListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}
	
	public void setTitleText(String titleText) {
		titleView.setText(titleText);
	}
	
	public void setOkIcon(int okResId) {
		okDrawable = context.getResources().getDrawable(okResId);
	}
	
	/**
	 * Takes effect the next time the success state is drawn, not on text already shown.
	 */
	public void setSuccessText(String successText) {
		this.successText = successText;
	}
	
	public void setFailText(String failText) {
		this.failText = failText;
	}
	
	/**
	 * Values other than the four constants match no case in refreshState and leave the views
	 * unchanged.
	 */
	public void setState(int state) {
		this.state = state;
		refreshState();
	}
	
	/**
	 * State values understood by setState and refreshState.
	 */
	public static final int STATE_NORMAL = 0;
	public static final int STATE_FAIL = 1;
	public static final int STATE_SUCCESS = 2;
	public static final int STATE_LOADING = 3;
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Runs after super.dismiss: text and icon are cleared, any animation stops and cancelling
		// is allowed again.
		resetState();
	}
	
	@Override
	public void setTitle(int titleId) {
		setTitleText(context.getString(titleId));
	}
	
	@Override
	public void show() {
		// Every show starts in loading, so the caller must call setState afterwards to end it.
		showLoading();
		super.show();
	}
}
