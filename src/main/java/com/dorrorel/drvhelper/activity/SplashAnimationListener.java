/*
 * Decides where to go when the splash animation ends. On first start the user goes to
 * NavigateActivity. Otherwise, if AppSession has no user, a saved user is restored into it when
 * that user has both a secret key and a mobile number, and then MainActivity starts. In both cases
 * the splash activity is finished.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.animation.Animation;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.AppSession;
import com.dorrorel.drvhelper.bean.UserBean;
import com.dorrorel.drvhelper.util.UserPrefs;

class SplashAnimationListener implements Animation.AnimationListener
{
    private final StartActivity activity;


    SplashAnimationListener(StartActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (UserPrefs.isFirstStart(activity))
        {
            Intent intent = new Intent(activity, NavigateActivity.class);
            activity.startActivity(intent);
        }
        else
        {
            if (AppSession.user == null)
            {
                // 载入用户信息
                UserBean user = UserPrefs.loadUser(activity);
                // A saved user missing either field is not restored, so MainActivity then starts
                // with no session user.
                if (user != null && !TextUtils.isEmpty(user.getSecret_key()) && !TextUtils.isEmpty(user.getMobile()))
                {
                    AppSession.user = user;
                }
            }

            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
        }

        ActivityStack.getInstance().finishActivity(activity);
    }


    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }


    @Override
    public void onAnimationStart(Animation animation)
    {

    }
}
