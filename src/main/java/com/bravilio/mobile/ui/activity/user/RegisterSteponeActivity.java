/*
 * First registration step: it checks the typed phone number and asks the server for a captcha for
 * it. On the next-step button the input is trimmed and checked for blankness, then for mobile
 * format, and only a valid number sends AcquireCaptchaRequest. The success callback opens
 * RegisterSteptwoActivity with the number and the returned code. The go-login link and the title
 * back button both just leave this screen.
 */
package com.bravilio.mobile.ui.activity.user;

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
import com.bravilio.mobile.request.AcquireCaptchaRequest;
import com.bravilio.mobile.ui.views.ClearEditText;

public class RegisterSteponeActivity extends BaseActivity implements
		AcquireCaptchaRequest.AcquireCaptchaCallback {
	private RelativeLayout rl_user_accounts;
	private ClearEditText et_accounts;
	private Button btn_next_step;
	private TextView btn_go_login;
	private AcquireCaptchaRequest acquireCaptchaRequest;
	/**
	 * Stored on tap so the captcha callback can forward the same number to step two.
	 */
	private String accounts;

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register_step_one);
		initTitleBar(getString(R.string.register_title));
		rl_user_accounts = (RelativeLayout) findViewById(R.id.rl_user_accounts);
		et_accounts = (ClearEditText) findViewById(R.id.et_accounts);
		btn_next_step = (Button) findViewById(R.id.btn_next_step);
		btn_go_login = (TextView) findViewById(R.id.btn_go_login);
		setBackOnClickListener(this);
		btn_next_step.setOnClickListener(this);
		btn_go_login.setOnClickListener(this);
		// The soft keyboard is opened on the number field as soon as the screen is built.
		InputMethodUitle.showSoftKeyboard(et_accounts);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			onBackPressed();
			break;

		case R.id.btn_next_step:
			// A blank entry marks the number row through errorHint, and a malformed one shows a
			// toast; only a number that passes both checks is sent, and then the keyboard is
			// hidden.
			accounts = et_accounts.getText().toString().trim();
			if (StringUtil.isBlank(accounts)) {
				errorHint(rl_user_accounts, R.string.phone_num_null_message);
			} else if (!StringUtil.isMobileNO(accounts)) {
				UIUtils.shortToast(R.string.phone_invalid_message);
			} else {
				captchaRequest(accounts);
				InputMethodUitle.hideSoftKeyboard(this);
			}
			break;

		case R.id.btn_go_login:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void cancelTask() {

	}

	/**
	 * The request object is created once and reused; the fixed argument 1 is sent with every
	 * number.
	 */
	private void captchaRequest(String accounts) {
		if (acquireCaptchaRequest == null) {
			acquireCaptchaRequest = new AcquireCaptchaRequest(context, this);
		}
		acquireCaptchaRequest.request(accounts, 1);
	}

	/**
	 * This screen stays open under step two, so going back from step two returns here with the
	 * number still typed.
	 */
	@Override
	public void onAcquireCaptchaSucceed(String sendCode) {
		JumpManager.getInstance().jumpFromTo(context,
				RegisterSteptwoActivity.class, "phone_key", accounts,
				"sendCode_key", sendCode);
	}
}
