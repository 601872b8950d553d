/*
 * Second step of registration: it takes the phone number and send code from the launching intent,
 * starts the resend countdown at once, and collects the SMS code and a password typed twice. A
 * register tap checks the fields locally in a fixed order, and only when all pass does it send the
 * code, send code, both passwords and the number in a register request. A successful resend
 * replaces sendCode and restarts the countdown, so a later register uses the latest send code. On
 * success it has the stack manager kill step one and then backs out of this screen.
 */
package com.bravilio.mobile.ui.activity.user;

import android.database.ContentObserver;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravilio.customer.help.utils.InputMethodUitle;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.listener.SmsListener;
import com.bravilio.mobile.request.AcquireCaptchaRequest;
import com.bravilio.mobile.request.RegisterRequest;
import com.bravilio.mobile.ui.views.ClearEditText;
import com.bravilio.mobile.utils.SmsValidatecodeTimingUtils;

public class RegisterSteptwoActivity extends BaseActivity implements AcquireCaptchaRequest.AcquireCaptchaCallback,
		RegisterRequest.RegisterCallback {

	/**
	 * Created lazily in timingUtils and reused for every later countdown restart.
	 */
	private SmsValidatecodeTimingUtils smsValidatecodeTimingUtils;
	/** The SMS observer that fills in the code, unregistered when the screen is destroyed. */
	private ContentObserver smsObserver;
	private AcquireCaptchaRequest acquireCaptchaRequest;
	private RegisterRequest registerRequest;
	private RelativeLayout rl_captcha, rl_pwd, rl_again_pwd;
	private TextView tv_agreement, tv_acquire_captcha;
	private ClearEditText et_captcha, et_pwd, et_again_pwd;
	private Button btn_register;
	/**
	 * accounts and sendCode come from the intent, and sendCode is replaced on each successful
	 * resend; captcha and both passwords are snapshots of the fields taken at the register tap.
	 */
	private String accounts, sendCode, captcha, pwd, again_pwd;

	@Override
	public void initViews(Bundle savedInstanceState) {

		// The launching intent must carry extras: getExtras() returns null when it has none, and
		// this line would then throw. The keys "phone_key" and "sendCode_key" must match what the
		// launching screen puts.
		accounts = getIntent().getExtras().getString("phone_key");
		sendCode = getIntent().getExtras().getString("sendCode_key");

		setContentView(R.layout.activity_register_step_two);
		initTitleBar(getString(R.string.register_title));

		rl_captcha = (RelativeLayout) findViewById(R.id.rl_captcha);
		rl_pwd = (RelativeLayout) findViewById(R.id.rl_pwd);
		rl_again_pwd = (RelativeLayout) findViewById(R.id.rl_again_pwd);

		et_captcha = (ClearEditText) findViewById(R.id.et_captcha);
		tv_acquire_captcha = (TextView) findViewById(R.id.tv_acquire_captcha);
		et_pwd = (ClearEditText) findViewById(R.id.et_pwd);
		et_again_pwd = (ClearEditText) findViewById(R.id.et_again_pwd);
		btn_register = (Button) findViewById(R.id.btn_register);
		tv_agreement = (TextView) findViewById(R.id.tv_agreement);
		// Wrapping the text in <u> tags and parsing it with Html.fromHtml makes the agreement
		// label show underlined.
		tv_agreement.setText(Html.fromHtml("<u>" + getString(R.string.agreement_text) + "</u>"));

		setBackOnClickListener(this);
		btn_register.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);
		tv_acquire_captcha.setOnClickListener(this);

		// The countdown starts without a tap because the number arrives with a send code already
		// issued.
		timingUtils();

		// The returned observer is kept so cancelTask can unregister it.
		smsObserver = SmsListener.setSmsListener(this, et_captcha);
		InputMethodUitle.showSoftKeyboard(et_captcha);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			onBackPressed();
			break;
		case R.id.tv_acquire_captcha:
			// Resend uses the number passed from step one, since this screen has no number field.
			captchaRequest(accounts);
			break;
		case R.id.btn_register:
			captcha = et_captcha.getText().toString().trim();
			pwd = et_pwd.getText().toString().trim();
			again_pwd = et_again_pwd.getText().toString().trim();
			// The checks stop at the first failure, e.g. an empty code and an empty password show
			// only the code hint.
			if (StringUtil.isBlank(captcha)) {
				errorHint(rl_captcha, R.string.captcha_null_text);
			} else if (StringUtil.isBlank(pwd)) {
				errorHint(rl_pwd, R.string.regist_password_null_text);
			} else if (StringUtil.isBlank(again_pwd)) {
				errorHint(rl_again_pwd, R.string.regist_again_password_null_text);
			} else if (!pwd.equals(again_pwd)) {
				UIUtils.shortToast(R.string.regist_againPassword_wrong_message);
			} else {
				// The request reads the captcha, pwd and again_pwd fields assigned just above.
				registerRequest();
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
		// Passes 1 as the second argument, where the retrieval step one passes 0 to the same
		// request.
		acquireCaptchaRequest.request(accounts, 1);
	}

	@Override
	public void onAcquireCaptchaSucceed(String sendCode) {
		// Storing the new send code pairs the next register request with the latest code sent.
		this.sendCode = sendCode;
		timingUtils();
	}

	@Override
	protected void cancelTask() {
		getContentResolver().unregisterContentObserver(smsObserver);
	}

	private void registerRequest() {
		if (registerRequest == null) {
			registerRequest = new RegisterRequest(context, this);
		}
		// Argument order: entered code, send code, password, repeated password, then phone number.
		registerRequest.request(captcha, sendCode, pwd, again_pwd, accounts);
	}

	@Override
	public void onRegisterSucceed() {
		UIUtils.shortToast(R.string.regist_succeed_text);
		// Step one is killed before this screen backs out; the order is kill first, then back.
		activityStackManager.killActivity(RegisterSteponeActivity.class);
		onBackPressed();
	}

}
