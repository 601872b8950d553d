package com.bravilio.mobile.ui.activity.user;

import android.database.ContentObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.utils.InputMethodUitle;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.listener.SmsListener;
import com.bravilio.mobile.request.AcquireCaptchaRequest;
import com.bravilio.mobile.request.CaptchaVerifyRequest;
import com.bravilio.mobile.ui.views.ClearEditText;
import com.bravilio.mobile.utils.SmsValidatecodeTimingUtils;

/**
 * First step of password retrieval. It requests an SMS code for a phone number, verifies the
 * entered code, and then hands step two the number the code was sent to.
 */
public class RetrievePasswordStepOneActivity extends BaseActivity implements AcquireCaptchaRequest.AcquireCaptchaCallback,
        CaptchaVerifyRequest.CaptchaVerifyCallback {

    private SmsValidatecodeTimingUtils smsValidatecodeTimingUtils;
    /** The SMS observer that fills in the code, unregistered when the screen is destroyed. */
    private ContentObserver smsObserver;
    private AcquireCaptchaRequest acquireCaptchaRequest;
    private CaptchaVerifyRequest captchaVerifyRequest;
    private RelativeLayout rl_user_accounts, rl_captcha;
    private String accounts, sendCode, sendAccounts, captcha;
    private TextView tv_acquire_captcha;
    private ClearEditText et_accounts, et_captcha;
    private Button btn_next;

    @Override public void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_retrieve_password_stepone);

        rl_user_accounts = (RelativeLayout) findViewById(R.id.rl_user_accounts);
        et_accounts = (ClearEditText) findViewById(R.id.et_accounts);
        rl_captcha = (RelativeLayout) findViewById(R.id.rl_captcha);
        et_captcha = (ClearEditText) findViewById(R.id.et_captcha);
        tv_acquire_captcha = (TextView) findViewById(R.id.tv_acquire_captcha);
        btn_next = (Button) findViewById(R.id.btn_next);

        initTitleBar(getString(R.string.retrieve_password_title));

        btn_next.setOnClickListener(this);
        tv_acquire_captcha.setOnClickListener(this);
        setBackOnClickListener(this);

        smsObserver = SmsListener.setSmsListener(this, et_captcha);

        InputMethodUitle.showSoftKeyboard(et_accounts);
    }

    @Override public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_title_back:
                onBackPressed();
                break;
            case R.id.tv_acquire_captcha:
                // The number is reread from the field on every tap, so an edited number is
                // validated before each request.
                accounts = et_accounts.getText().toString().trim();
                if (StringUtil.isBlank(accounts)) {
                    errorHint(rl_user_accounts, R.string.phone_num_null_message);
                } else if (!StringUtil.isMobileNO(accounts)) {
                    UIUtils.shortToast(R.string.phone_invalid_message);
                } else {
                    // No countdown starts here. It starts only in onAcquireCaptchaSucceed, so a
                    // failed request leaves the countdown unstarted.
                    captchaRequest(accounts);
                    InputMethodUitle.hideSoftKeyboard(this);
                }
                break;
            case R.id.btn_next:
                // The number is validated again on submit because the field may have changed after
                // the code was requested; step two still gets the number the code was sent to.
                accounts = et_accounts.getText().toString().trim();
                captcha = et_captcha.getText().toString().trim();
                if (StringUtil.isBlank(accounts)) {
                    errorHint(rl_user_accounts, R.string.phone_num_null_message);
                } else if (!StringUtil.isMobileNO(accounts)) {
                    UIUtils.shortToast(R.string.phone_invalid_message);
                } else if (StringUtil.isBlank(captcha)) {
                    errorHint(rl_captcha, R.string.captcha_null_text);
                } else {
                    // sendCode stays null until onAcquireCaptchaSucceed has run. The verify
                    // request is sent with whatever it holds at that point.
                    captchaVerifyRequest();
                    InputMethodUitle.hideSoftKeyboard(this);
                }
                break;
            default:
                break;
        }
    }

    /** 倒计时 */
    private void timingUtils() {
        if (smsValidatecodeTimingUtils == null) {
            smsValidatecodeTimingUtils = new SmsValidatecodeTimingUtils();
        }
        smsValidatecodeTimingUtils.startCountdown(context, tv_acquire_captcha);
    }

    /** 验证码请求接口 */
    private void captchaRequest(String accounts) {
        if (acquireCaptchaRequest == null) {
            acquireCaptchaRequest = new AcquireCaptchaRequest(context, this);
        }
        // Passes 0 as the type argument; the register screen passes 1 for the same request.
        acquireCaptchaRequest.request(accounts, 0);
    }

    @Override public void onAcquireCaptchaSucceed(String sendCode) {
        this.sendCode = sendCode;
        sendAccounts = accounts;
        // Each successful request restarts the countdown with the same helper instance.
        timingUtils();
    }

    @Override protected void cancelTask() {
        getContentResolver().unregisterContentObserver(smsObserver);
    }

    private void captchaVerifyRequest() {
        if (captchaVerifyRequest == null) {
            captchaVerifyRequest = new CaptchaVerifyRequest(context, this);
        }
        captchaVerifyRequest.request(sendCode, captcha);
    }

    @Override public void onCaptchaVerifySucceed() {
        // Step two reads the number under "mobile_key", so both screens must use the same key. The
        // code verified is the one sent to sendAccounts, whatever the field holds now.
        JumpManager.getInstance()
                .jumpFromTo(context, RetrievePasswordStepTwoActivity.class, "mobile_key", sendAccounts);
    }

}
