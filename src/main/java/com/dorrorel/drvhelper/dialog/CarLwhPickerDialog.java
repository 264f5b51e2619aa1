/*
 * Shows length, width and height wheels, filled from string-array resources, in a dialog. Each
 * show flag decides whether LwhPickerView displays that wheel. Confirm gives the chosen texts and
 * indices to the OnCarLwhSelectedListener and closes; Cancel only closes. The context must be an
 * Activity because it is cast for text sizing.
 */
package com.dorrorel.drvhelper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.datepicker.LwhPickerView;
import com.dorrorel.drvhelper.datepicker.PickerTextSizeHelper;
import com.dorrorel.drvhelper.util.DialogUtil;

/**
 * 车辆长宽高选择对话框
 */
public class CarLwhPickerDialog extends Dialog implements View.OnClickListener {

	private Button confirmButton = null;
	private Button cancelButton = null;
	private String[] lengths = null;
	private String[] widths = null;
	private String[] heights = null;
	private LwhPickerView picker = null;
	private OnCarLwhSelectedListener listener = null;
	private boolean showLength;
	private boolean showWidth;
	private boolean showHeight;
	/**
	 * Preset positions for length, width and height; initViews reads it during construction, and
	 * no method here assigns it, so the wheels start at 0, 0, 0.
	 */
	private int[] selectedIndices;// 预选项

	public CarLwhPickerDialog(Context context, boolean showL, boolean showW,
			boolean showH) {
		super(context, R.style.MyDialog);
		this.showLength = showL;
		this.showWidth = showW;
		this.showHeight = showH;
		// Must run before initViews, which passes these arrays to the picker.
		loadCarSizes();
		// A non-Activity context makes this cast throw ClassCastException.
		initViews((Activity) context);
	}

	/** 加载车辆长宽高数据 */
	private void loadCarSizes() {
		Resources res = getContext().getResources();
		lengths = res.getStringArray(R.array.car_lenght);
		widths = res.getStringArray(R.array.car_width);
		heights = res.getStringArray(R.array.car_height);
	}

	/** 初始化界面控件 */
	private void initViews(Activity activity) {
		View contentView = getLayoutInflater().inflate(R.layout.car_lwh_picker,
				null);
		setContentView(contentView);
		// 初始化控件
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		picker = new LwhPickerView(contentView, showLength, showWidth, showHeight);
		picker.setItems(lengths, widths, heights);
		// Text size is derived from the activity before the selection is applied.
		picker.baseTextSize = new PickerTextSizeHelper(activity).getBaseTextSize();
		if(selectedIndices != null) {
			picker.setSelection(selectedIndices[0], selectedIndices[1], selectedIndices[2], null);
		} else {
			picker.setSelection(0, 0, 0, null);
		}
	}

	public void setOnSelectedListener(OnCarLwhSelectedListener l) {
		listener = l;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// With no listener, Confirm still dismisses without reading the picker.
			if(listener != null) {
				String[] texts = picker.getSelectedTexts();
				int[] indices = picker.getSelectedIndices();
				listener.onSelected(texts, indices);
			}
			dismiss();
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}
	
	@Override
	public void show() {
		// Width is applied each time, just before the dialog appears.
		DialogUtil.setDialogWidth(this);
		super.show();
	}
}
