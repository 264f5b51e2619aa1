/*
 * Lets the user pick a car type from a list. Type 1 selects the ordinary car-type title and
 * arrays; any other value selects the tractor ones. The adapter and click listener read names,
 * codes, inflater and listener directly from this dialog, so those fields are package-private. A
 * click passes the name and code at the same position to the listener.
 */
package com.dorrorel.drvhelper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;

/**
 * 车型选择对话框
 */
public class CarTypeDialog extends Dialog {

	private int type = 1;
	private TextView titleView = null;
	private ListView listView = null;
	LayoutInflater inflater = null;
	private CarTypeAdapter adapter = null;
	String[] names = null;
	String[] codes = null;
	OnCarTypeSelectListener listener;

	public CarTypeDialog(Context context, int type) {
		super(context, R.style.MyDialog);
		// The content view must be set before initViews so findViewById finds the title and list.
		setContentView(R.layout.car_type_dialog_layout);
		this.type = type;
		// initViews comes first: the adapter starts with zero rows, and loadTypes notifies it once
		// names is filled.
		initViews();
		loadTypes();
	}

	/** 初始化各个控件 */
	private void initViews() {
		inflater = getLayoutInflater();
		titleView = (TextView) findViewById(R.id.cartype_dialog_title);// 对话框标题
		listView = (ListView) findViewById(R.id.listView);// 列表
		int titleRes = (type == 1) ? R.string.car_type_dialog_title
				: R.string.car_tractor_type_dialog_title;// 用于显示车型列表还是牵引车型列表
		titleView.setText(titleRes);// 显示对话框标题
		// 添加列表数据
		adapter = new CarTypeAdapter(this);
		listView.setAdapter(adapter);
		// 设置列表点击事件
		listView.setOnItemClickListener(new CarTypeItemClickListener(this));
	}

	/** 加载列表数据 */
	private void loadTypes() {
		Resources res = getContext().getResources();
		// names and codes are parallel arrays indexed by the same click position, so each pair of
		// resources must match in order and length.
		int typesRes = (type == 1) ? R.array.car_type : R.array.car_tractor_type;
		int typeDicsRes = (type == 1) ? R.array.car_type_dic_code
				: R.array.car_tractor_type_dic_code;
		names = res.getStringArray(typesRes);
		codes = res.getStringArray(typeDicsRes);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置车型选择监听器
	 * 
	 * @param listener
	 */
	public void setOnCarTypeSelectListener(OnCarTypeSelectListener listener) {
		this.listener = listener;
	}

}
