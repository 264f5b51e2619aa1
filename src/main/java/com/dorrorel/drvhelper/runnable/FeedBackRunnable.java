/*
 * Background job that submits one piece of feedback text through FeedbackApi; fetch makes the call
 * and deliver turns the returned LPResultBean into a single message on the handler passed in. The
 * caller's handler must therefore read success and failure from what, as listed in deliver.
 */
package com.dorrorel.drvhelper.runnable;

import android.os.Handler;
import android.os.Message;

import com.dorrorel.drvhelper.api.FeedbackApi;
import com.dorrorel.drvhelper.bean.LPResultBean;

public class FeedBackRunnable extends BaseHttpRunnable {
    private Handler handler;
    private String content;

    public FeedBackRunnable(Handler handler, String content) {
        this.handler = handler;
        this.content = content;
    }

    @Override
    public LPResultBean fetch() {
        return FeedbackApi.getInstance().sendFeedback(content);
    }

    @Override
    public void deliver(LPResultBean result) {
        // A result that isOk (return number 101) counts as success. Unlike the other runnables, the outcome goes in
        // what (1 or 2), not arg1, and obj is only the server's message text.
        if (result.isOk()) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result.getRtn_msg();
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = result.getRtn_msg();
            handler.sendMessage(msg);
        }
    }
}
