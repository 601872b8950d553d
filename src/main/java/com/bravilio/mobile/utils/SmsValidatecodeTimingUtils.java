/*
 * Runs a 60-second countdown on a TextView: startCountdown sets the counter and queues a message,
 * and the handler updates the text once a second until resending is allowed.
 */
package com.bravilio.mobile.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;

public class SmsValidatecodeTimingUtils {

    private int mCurrentTime = 0;
    private Context context;
    private TextView varietyView;

    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            // Tick trace: the first message turns 60 into 59 and shows it disabled, and so on down
            // to 1. The next tick sees 1, shows the resend text and re-enables the view without
            // rescheduling.
            if (mCurrentTime == 1) {
                varietyView.setText(UIUtils.getString(R.string.register_resend_captcha));
                varietyView.setEnabled(true);
                return;
            } else {
                mCurrentTime--;
            }

            varietyView.setText(KCStringUtils.getTextString(context, R.string.wait_captcha_text, String.valueOf(mCurrentTime)));
            varietyView.setEnabled(false);

            // Removing any pending message 0 before posting keeps a single tick queued.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    /***
     * 开始验证码倒计时
     * 
     */
    public void startCountdown(Context context, TextView view) {
        this.context = context;
        this.mCurrentTime = 60;
        this.mHandler.sendEmptyMessage(0);
        this.varietyView = view;
    }
}
