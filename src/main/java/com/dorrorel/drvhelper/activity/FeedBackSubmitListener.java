/*
 * Validates the typed feedback and hands it to a FeedBackRunnable run through ThreadUtil. The
 * result comes back through the activity's handler.
 */
package com.dorrorel.drvhelper.activity;

import android.text.TextUtils;
import android.view.View;

import com.dorrorel.drvhelper.runnable.FeedBackRunnable;
import com.dorrorel.drvhelper.util.AppUtil;
import com.dorrorel.drvhelper.util.ThreadUtil;

class FeedBackSubmitListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackSubmitListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 进行操作
        activity.adviceContent = activity.adviceInput.getText().toString();
        // Accepts 1 to 100 characters. Empty input and input of 101 characters get the same toast,
        // and nothing is sent.
        if (TextUtils.isEmpty(activity.adviceContent)
                || activity.adviceContent.length() > 100) {
            AppUtil.showToast(activity.context,"内容不能为空或不能超过100字");
        } else {
            // 上传数据
            FeedBackRunnable feedBackRunnable = new FeedBackRunnable(
                    activity.handler,activity.adviceContent);
            ThreadUtil.execute(feedBackRunnable);
        }

    }
}
