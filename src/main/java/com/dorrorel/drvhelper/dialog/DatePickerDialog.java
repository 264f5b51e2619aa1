/*
 * Wraps DatePickerWheels in a dialog that opens on the current date and time and returns the
 * chosen value as text or epoch milliseconds. Cancel dismisses through
 * DatePickerDialogClickListener. The OK button has no handler until setOnOkListener supplies one,
 * so the caller decides what OK does and whether it dismisses.
 */
package com.dorrorel.drvhelper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.datepicker.DatePickerWheels;
import com.dorrorel.drvhelper.datepicker.PickerTextSizeHelper;
import com.dorrorel.drvhelper.util.DialogUtil;

import java.util.Calendar;

/**
 * 日期选择对话框
 */
public class DatePickerDialog extends Dialog {

	private Button okButton;
	private Button cancelButton;
	private DatePickerWheels picker = null;
	private View contentView = null;
	private boolean showDay = true;
	private boolean showHour = true;
	private boolean showMinute = true;

	/**
	 * The flags pick which of the day, hour and minute wheels are shown. The context must be an
	 * Activity for the cast below.
	 */
	public DatePickerDialog(Context context, boolean showDay, boolean showHour,
			boolean showMinute) {
		super(context, R.style.MyDialog);
		this.showDay = showDay;
		this.showHour = showHour;
		this.showMinute = showMinute;
		initViews(context);
	}

	/** 初始化对话框各控件 */
	private void initViews(Context context) {
		contentView = getLayoutInflater().inflate(R.layout.date_picker, null);
		// The wheels are bound to the inflated view before setContentView installs it.
		picker = new DatePickerWheels(contentView, showDay, showHour, showMinute);
		picker.baseTextSize = new PickerTextSizeHelper((Activity) context).getBaseTextSize();
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so in January the wheels receive 0 for the month.
		picker.initWheels(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		setContentView(contentView);
		// Buttons are looked up after the view is installed; okButton gets no listener here.
		okButton = (Button) contentView.findViewById(R.id.btn_ok);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new DatePickerDialogClickListener(this));
	}

	/** 获取当前时间文本 */
	public String getDateText() {
		return picker.getDateText();
	}
	
	/**
	 * 设置OK监听器
	 * 
	 * @param l
	 *            监听器
	 */
	public void setOnOkListener(View.OnClickListener l) {
		// Replaces any earlier OK listener; until this is called, pressing OK does nothing, not
		// even dismiss.
		okButton.setOnClickListener(l);
	}

	/**
	 * 获取当前时间值
	 * @return 当前时间值
	 */
	public long getTimeMillis() {
		return picker.getTimeMillis();
	}
	
	@Override
	public void show() {
		DialogUtil.setDialogWidth(this);
		super.show();
	}
}
