/*
 * Drives the register screen's verification-code button during the resend wait. Each tick disables
 * the button and shows the countdown background with the remaining seconds. When the timer
 * finishes, the resend text, clickability and normal background are restored.
 */
package com.dorrorel.drvhelper.activity;

import android.os.CountDownTimer;

import com.dorrorel.drvhelper.R;

class VerifyCodeCountDownTimer extends CountDownTimer
{
    private final RegisterActivity activity;


    public VerifyCodeCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }


    @Override
    public void onFinish()
    {
        activity.verifyCodeButton.setText("重新发送");
        activity.verifyCodeButton.setClickable(true);
        activity.verifyCodeButton.setBackgroundResource(R.drawable.btn_send_verify_code_selector);
    }


    @Override
    public void onTick(long millisUntilFinished)
    {
        activity.verifyCodeButton.setClickable(false);
        activity.verifyCodeButton.setBackgroundResource(R.drawable.send_verify_code_countdown);
        // Integer division drops the fraction; for example, 59800 ms left shows "59秒".
        activity.verifyCodeButton.setText(millisUntilFinished / 1000 + "秒");
    }

}
