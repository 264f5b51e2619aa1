/*
 * Holds the child views of one account row, including the address and remark panel and the arrow
 * that AccountDetailAdapter toggles for the selected row.
 */
package com.dorrorel.drvhelper.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AccountDetailViewHolder {
    TextView nameView;
    TextView timeView;
    TextView priceView;
    TextView typeView;
    ImageView bookImage;
    RelativeLayout cityRemarkLayout;
    TextView locationView;
    TextView remarkView;
    ImageView arrowImage;
    final AccountBookActivity activity;

    AccountDetailViewHolder(AccountBookActivity activity) {
        this.activity = activity;
    }
}
