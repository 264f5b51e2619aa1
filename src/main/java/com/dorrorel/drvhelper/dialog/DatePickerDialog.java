package com.dorrorel.drvhelper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.datepicker.DatePickerWheels;
import com.dorrorel.drvhelper.datepicker.PickerAdapterFactory;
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
	private boolean hasYear = true;
	private boolean hasMonth = true;
	private boolean hasDay = true;

	/**
	 * The flags pick which of the year, month and day wheels exist. The context must be an
	 * Activity for the cast below.
	 */
	public DatePickerDialog(Context context, boolean hasY, boolean hasM,
			boolean hasD) {
		super(context, R.style.MyDialog);
		hasYear = hasY;
		hasMonth = hasM;
		hasDay = hasD;
		initViews(context);
	}

	/** 初始化对话框各控件 */
	private void initViews(Context context) {
		contentView = getLayoutInflater().inflate(R.layout.date_picker, null);
		picker = new DatePickerWheels(contentView, hasYear, hasMonth, hasDay);
		PickerAdapterFactory factory = new PickerAdapterFactory(
				(Activity) context);
		picker.baseTextSize = factory.getBaseTextSize();
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so January is passed as 0. The picker starts at the
		// current date and time.
		picker.initWheels(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		setContentView(contentView);
		// OK has no action until setOnOkListener is called. That listener decides whether to
		// dismiss.
		okButton = (Button) contentView.findViewById(R.id.btn_ok);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
		// Cancel only closes the dialog.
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
