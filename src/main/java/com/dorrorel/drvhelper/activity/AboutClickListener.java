/*
 * Closes the About screen when its view is clicked, by asking the shared ActivityStack to finish
 * the AboutActivity given at construction.
 */
package com.dorrorel.drvhelper.activity;

import android.view.View;

import com.dorrorel.drvhelper.ActivityStack;

/**
 * 关于界面点击监听器。
 * 
 */
class AboutClickListener implements View.OnClickListener {

    final AboutActivity activity;
    
    AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The back control closes the About screen.
        ActivityStack.getInstance().finishActivity(activity);
    }

}
