/*
 * Changes the password through a three-field form. The fields are checked in order, and the first
 * failure shows an error on its row. When the new password and its confirmation match,
 * AlterPasswordRequest sends all three values. On success the login state is cleared and a
 * single-button dialog appears; its OK opens LoginActivity and closes this screen.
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
import com.bravilio.mobile.request.AlterPasswordRequest;
import com.bravilio.mobile.ui.dialog.CustomSimpleDialog;
import com.bravilio.mobile.ui.views.ClearEditText;
import com.bravilio.mobile.variable.GobalVariable;

/**
 * 功能：修改密码界面
 */
public class AlterPasswordActivity extends BaseActivity implements CustomSimpleDialog.DialogCallback,AlterPasswordRequest.AlterPasswordCallback {

	private TextView tv_accounts;
	private Button btn_confirm;
	
	private RelativeLayout rl_current_pwd;
	private ClearEditText et_current_pwd;
	private RelativeLayout rl_new_pwd;
	private ClearEditText et_new_pwd;
	private RelativeLayout rl_again_pwd;
	private ClearEditText et_again_pwd;
	
	private String current_pwd,new_pwd,again_pwd;
	private AlterPasswordRequest alterPasswordRequest;
	private CustomSimpleDialog customSimpleDialog;
	
	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_alter_password);
		tv_accounts=(TextView) findViewById(R.id.tv_accounts);
		rl_current_pwd=(RelativeLayout) findViewById(R.id.rl_current_pwd);
		et_current_pwd=(ClearEditText) findViewById(R.id.et_current_pwd);
		rl_new_pwd=(RelativeLayout) findViewById(R.id.rl_new_pwd);
		et_new_pwd=(ClearEditText) findViewById(R.id.et_new_pwd);
		rl_again_pwd=(RelativeLayout) findViewById(R.id.rl_again_pwd);
		et_again_pwd=(ClearEditText) findViewById(R.id.et_again_pwd);
		btn_confirm=(Button) findViewById(R.id.btn_confirm);
		initTitleBar(getString(R.string.alter_pwd_text));
		setBackOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		
		tv_accounts.setText(GobalVariable.user.getMember());
		InputMethodUitle.showSoftKeyboard(et_current_pwd);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// Values are trimmed before checking, so input made only of spaces counts as blank.
			// Only the first blank field is flagged.
			current_pwd=et_current_pwd.getText().toString().trim();
			new_pwd=et_new_pwd.getText().toString().trim();
			again_pwd=et_again_pwd.getText().toString().trim();
			if (StringUtil.isBlank(current_pwd)) {
				errorHint(rl_current_pwd, R.string.current_pwd_null);
			}else if (StringUtil.isBlank(new_pwd)) {
				errorHint(rl_new_pwd, R.string.new_pwd_null);
			}else if (StringUtil.isBlank(again_pwd)) {
				errorHint(rl_again_pwd, R.string.again_new_pwd_null);
			}else if (!new_pwd.equals(again_pwd)) {
				UIUtils.shortToast(R.string.regist_againPassword_wrong_message);
			}else{
				alterPasswordRequest();
				InputMethodUitle.hideSoftKeyboard(this);
			}
			break;
		case R.id.iv_title_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void cancelTask() {
		
	}
	
	/**
	 * 功能：修改密码-请求接口
	 */
	private void alterPasswordRequest() {
		if (alterPasswordRequest==null) {
			alterPasswordRequest=new AlterPasswordRequest(context, this);
		}
		// The confirmation is sent along with the current and new passwords.
		alterPasswordRequest.request(current_pwd, new_pwd, again_pwd);
	}

	@Override
	public void onAlterPasswordSucceed() {
		// The session is cleared as soon as the server accepts the change, before the dialog
		// appears.
		GobalVariable.exitLogin();
		// Passes dialog type 0. onDialogButtonOk ignores its argument, so confirming always leads
		// to the login screen.
		getInitialDailog().getSimpleSingleBtn(null, R.string.login_go_text, R.string.alter_pwd_succeed, 0);
	}
	
	/*-------------------构建对话框-----------------*/
	private CustomSimpleDialog getInitialDailog(){
		if (customSimpleDialog==null) {
			customSimpleDialog=new CustomSimpleDialog(context, this);
		}
		return customSimpleDialog;
	}
	/**
	 * 功能：对话框确认点击事件
	 */
	@Override
	public void onDialogButtonOk(Object object) {
		// Starts the login screen, then closes this activity with onBackPressed.
		JumpManager.getInstance().jumpFrom(context, LoginActivity.class);
		onBackPressed();
	}
}
