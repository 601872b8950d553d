/*
 * Signs the user in with an account name and password. initViews prefills the account field from
 * the "loginName" shared preference. The login button trims and checks both inputs, then sends
 * them through a lazily built LoginRequest, and onLoginSucceed closes the page. The other two
 * links open password recovery or registration.
 */
package com.bravilio.mobile.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.manager.SharedPreferencesHelp;
import com.bravilio.customer.help.utils.InputMethodUitle;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.LoginRequest;
import com.bravilio.mobile.ui.views.ClearEditText;

/**
 * 登录页面
 * */
public class LoginActivity extends BaseActivity implements LoginRequest.LoginCallback {
	private RelativeLayout rl_user_accounts, rl_pwd;
	private ClearEditText et_accounts, et_pwd;
	private Button btn_login;
	/**
	 * Set on each login tap and read by loginRequest, so they must be assigned before the request
	 * is sent.
	 */
	private String accounts, pwd;
	private TextView tv_retrieve_ps, btn_go_register;
	private LoginRequest loginRequest;

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);

		initTitleBar(getString(R.string.login_title));

		rl_user_accounts = (RelativeLayout) findViewById(R.id.rl_user_accounts);
		rl_pwd = (RelativeLayout) findViewById(R.id.rl_pwd);
		et_accounts = (ClearEditText) findViewById(R.id.et_accounts);
		et_pwd = (ClearEditText) findViewById(R.id.et_pwd);
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_retrieve_ps = (TextView) findViewById(R.id.tv_retrieve_ps);
		btn_go_register = (TextView) findViewById(R.id.btn_go_register);

		setBackOnClickListener(this);
		btn_login.setOnClickListener(this);
		tv_retrieve_ps.setOnClickListener(this);
		btn_go_register.setOnClickListener(this);

		InputMethodUitle.showSoftKeyboard(et_accounts);

		// A null default means no stored name; a missing or blank value leaves the field empty.
		String loginName = SharedPreferencesHelp.getInstance(context).getValue(
				"loginName", null);

		et_accounts.setText(StringUtil.isBlank(loginName) ? "" : loginName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			accounts = et_accounts.getText().toString().trim();
			// The password is trimmed as well, so leading or trailing spaces are dropped before
			// sending.
			pwd = et_pwd.getText().toString().trim();

			// The account is checked before the password, and only the first missing input gets a
			// hint.
			if (StringUtil.isBlank(accounts)) {
				errorHint(rl_user_accounts, R.string.phone_num_null_message);
				return;
			}

			if (StringUtil.isBlank(pwd)) {
				errorHint(rl_pwd, R.string.pwd_null_message);
				return;
			}

			loginRequest();
			InputMethodUitle.hideSoftKeyboard(this);
			break;
		case R.id.tv_retrieve_ps:// 找回密码
			JumpManager.getInstance().jumpFrom(context,
					RetrievePasswordStepOneActivity.class);
			break;
		case R.id.btn_go_register:// 去注册
			JumpManager.getInstance().jumpFrom(context,
					RegisterSteponeActivity.class);
			break;
		case R.id.iv_title_back:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void cancelTask() {
	}

	/** 登录 */
	private void loginRequest() {
		// Built on the first login tap and reused for retries.
		if (loginRequest == null) {
			loginRequest = new LoginRequest(context, this);
		}
		loginRequest.request(accounts, pwd);
	}

	@Override
	public void onLoginSucceed() {
		// Nothing is stored here; a successful login just closes the page and returns to the
		// previous screen.
		onBackPressed();
	}

}
