package com.dorrorel.drvhelper.activity;

import android.view.View;

import com.dorrorel.drvhelper.dialog.DatePickerDialog;
import com.dorrorel.drvhelper.util.DateUtil;

class AccountIncomeDateClickListener implements View.OnClickListener {
    private final DatePickerDialog datePicker;
    final AccountIncomeActivity activity;

    AccountIncomeDateClickListener(AccountIncomeActivity activity,
                                   DatePickerDialog datePicker) {
        this.activity = activity;
        this.datePicker = datePicker;
    }

    /**
     * The label shows the date converted to seconds, while recordTime keeps the raw milliseconds
     * from the picker.
     */
    public void onClick(View view) {
        // 获得毫秒值
        long time = datePicker.getTimeMillis();
        // 转换成秒
        time = DateUtil.normalizeToSeconds(time);
        // 保存日期
        activity.recordTime = datePicker.getTimeMillis();
        // 设置显示
        activity.timeView.setText(DateUtil.formatDateTime(time) + "");
        datePicker.dismiss();
    }
}
