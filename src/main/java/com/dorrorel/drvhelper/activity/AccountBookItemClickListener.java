/*
 * Records which account row was tapped and redraws the list so the adapter can expand that row.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;
import android.widget.AdapterView;

class AccountBookItemClickListener implements
        AdapterView.OnItemClickListener {
    final AccountBookActivity activity;

    AccountBookItemClickListener(AccountBookActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The index is one less than the list position, e.g. a tap at position 3 expands adapter
        // row 2.
        activity.selectedIndex = position - 1;
        // 刷新
        activity.adapter.notifyDataSetChanged();
    }
}
