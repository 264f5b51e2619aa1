/*
 * Back-button handler that closes FeedBackActivity with finish() directly rather than through
 * ActivityStack, leaving any typed text unsent.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;

class FeedBackCloseListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackCloseListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 返回按钮
        activity.finish();
    }
}
