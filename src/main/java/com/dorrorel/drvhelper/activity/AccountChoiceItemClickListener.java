/*
 * Returns the tapped finance type to the caller of AccountChoiceType and closes the chooser.
 */
package com.dorrorel.drvhelper.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.drvhelper.ActivityStack;

class AccountChoiceItemClickListener implements
        AdapterView.OnItemClickListener {
    final AccountChoiceType activity;

    AccountChoiceItemClickListener(AccountChoiceType activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // 返回选中的类型
        activity.setResult(
                Activity.RESULT_OK,
                new Intent()
                        .putExtra("no",
                                activity.typeItems.get(position)
                                        .getFinance_type_no())
                        .putExtra("url",
                                activity.typeItems.get(position).getImg_url())
                        .putExtra("id",
                                activity.typeItems.get(position).getImg_id())
                        .putExtra(
                                "name",
                                activity.typeItems.get(position)
                                        .getFinance_type_title()));
        // Closes the chooser through the shared ActivityStack once the result is in place.
        ActivityStack.getInstance().finishActivity(activity);
    }
}
