package com.dorrorel.drvhelper.activity;

import android.view.View;

import com.dorrorel.drvhelper.dialog.DatePickerDialog;
import com.dorrorel.drvhelper.util.DateUtil;

class AccountBookDateClickListener implements View.OnClickListener {
    private final DatePickerDialog datePicker;
    final AccountBookActivity activity;

    AccountBookDateClickListener(AccountBookActivity activity, DatePickerDialog datePicker) {
        this.activity = activity;
        this.datePicker = datePicker;
    }

    /**
     * Shows the loading dialog, uses the picked date in seconds for the labels, and stores the raw
     * milliseconds in startTime. Then it reloads the accounts.
     */
    public void onClick(View view) {
        activity.loadingDialog.show();
        // 获得毫秒值
        long time = datePicker.getTimeMillis();
        // 转换成秒
        time = DateUtil.normalizeToSeconds(time);
        // 保存日期
        activity.startTime = datePicker.getTimeMillis();

        // Expects a yyyy-MM prefix: characters 5–6 become the month label and characters 0–3 the
        // year label.
        activity.monthView
                .setText(DateUtil.formatDateTime(time).substring(5, 7)
                        + "月");
        activity.yearView
                .setText(DateUtil.formatDateTime(time).substring(0, 4)
                        + "年");
        datePicker.dismiss();
        // 加载账本账目
        activity.loadAccounts();

    }
}
