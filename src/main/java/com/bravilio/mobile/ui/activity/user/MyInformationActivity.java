/*
 * Settings screen showing the current user's avatar, nickname, sex, phone and birthday from
 * GobalVariable.user. The fields are re-rendered on every onResume, so edits made on the nickname
 * or phone screens show on return. Two actions go through one shared confirm dialog tagged with
 * the clicked view's id: logging out and calling the service number. onDialogButtonOk tells them
 * apart by that tag.
 */
package com.bravilio.mobile.ui.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.mobile.R;
import com.bravilio.mobile.application.CustomerApplication;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.listener.AnimateFirstDisplayListener;
import com.bravilio.mobile.ui.activity.AboutActivity;
import com.bravilio.mobile.ui.dialog.CustomSimpleDialog;
import com.bravilio.mobile.ui.views.CircleImageView;
import com.bravilio.mobile.variable.GobalVariable;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyInformationActivity extends BaseActivity implements CustomSimpleDialog.DialogCallback{

	private RelativeLayout rl_user_logo;
	private CircleImageView iv_user_logo;
	private RelativeLayout rl_nickname;
	private TextView tv_nickname;
	private RelativeLayout rl_sex;
	private TextView tv_sex;
	private RelativeLayout rl_phone;
	private TextView tv_phone;
	private RelativeLayout rl_birthday;
	private TextView tv_birthday;
	private RelativeLayout rl_servicetel;
	private RelativeLayout rl_about;
	private Button btn_exit;
	private CustomSimpleDialog customSimpleDialog;


	@Override
	public void initViews(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_my_information);
		rl_user_logo = (RelativeLayout) findViewById(R.id.rl_user_logo);
		iv_user_logo = (CircleImageView) findViewById(R.id.iv_user_logo);
		rl_nickname = (RelativeLayout) findViewById(R.id.rl_nickname);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		rl_servicetel = (RelativeLayout) findViewById(R.id.rl_servicetel);
		rl_about = (RelativeLayout) findViewById(R.id.rl_about);
		btn_exit = (Button) findViewById(R.id.btn_exit);
		initTitleBar(getString(R.string.setting_text));
		setBackOnClickListener(this);
		rl_user_logo.setOnClickListener(this);
		rl_nickname.setOnClickListener(this);
		rl_sex.setOnClickListener(this);
		rl_phone.setOnClickListener(this);
		rl_birthday.setOnClickListener(this);
		rl_servicetel.setOnClickListener(this);
		rl_about.setOnClickListener(this);
		btn_exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.rl_nickname:
			JumpManager.getInstance().jumpFromTo(context, AlterNicknameActivity.class);
			break;
		case R.id.rl_phone:
			JumpManager.getInstance().jumpFromTo(context, AlterPhoneActivity.class);
			break;
		case R.id.rl_servicetel:
			// Tagged with the row's id so the confirm callback starts the phone call. The dialog
			// message is the contact_call string, the same number that is dialled.
			getInitialDailog().getSimpleTwoBtn(R.string.servicetel_text, R.string.call_text, R.string.contact_call,rl_servicetel.getId());
			break;
		case R.id.rl_about:
			JumpManager.getInstance().jumpFromTo(context, AboutActivity.class);
			break;
		case R.id.btn_exit:
			getInitialDailog().getSimpleTwoBtn(R.string.exit_login_title, R.string.btn_confirm_text, R.string.exit_login_message, btn_exit.getId());
			break;
		case R.id.iv_title_back:
			this.onBackPressed();
			break;
		}
	}
	
	/**
	 * Dereferences GobalVariable.user, so a user object must be set whenever this screen resumes.
	 * Blank values fall back: a blank sex shows man_text, a blank phone shows the member field,
	 * and a blank birthday shows birthday_null_text.
	 */
	private void displayView()
	{
		ImageLoader.getInstance().displayImage(GobalVariable.user.getLogo(), iv_user_logo, CustomerApplication.getDisplayImageStyle().userDisplayImageOptions(),new AnimateFirstDisplayListener());
		tv_nickname.setText(GobalVariable.user.getNickName());
		tv_sex.setText(StringUtil.isBlank(GobalVariable.user.getSex())?getString(R.string.man_text):GobalVariable.user.getSex());
		tv_phone.setText(StringUtil.isBlank(GobalVariable.user.getPhone())?GobalVariable.user.getMember():GobalVariable.user.getPhone());
		tv_birthday.setText(StringUtil.isBlank(GobalVariable.user.getBirthday())?getString(R.string.birthday_null_text):GobalVariable.user.getBirthday());
	}
	

	@Override
	protected void cancelTask()
	{
	}
	
	private CustomSimpleDialog getInitialDailog()
	{
		if (customSimpleDialog == null)
		{
			customSimpleDialog = new CustomSimpleDialog(context, this);
		}
		return customSimpleDialog;
	}
	@Override
	public void onDialogButtonOk(Object o)
	{
		// The dialog returns the tag given to getSimpleTwoBtn. Its string form is parsed back to a
		// view id.
		int resId=Integer.valueOf(o.toString());
		if (resId == btn_exit.getId())
		{
			// Clears the login state and opens the login screen, then leaves this screen so it is
			// not left showing the old user's data.
			GobalVariable.exitLogin();
			JumpManager.getInstance().jumpFrom(context, LoginActivity.class);
			this.onBackPressed();
		}else if (resId == rl_servicetel.getId())
		{
			// ACTION_CALL dials straight away without showing the dialer, which on Android needs
			// the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + context.getString(R.string.contact_call)));
			context.startActivity(intent);
		}
	}
	
	/**
	 * Re-rendering here, rather than once in initViews, picks up profile changes made on the
	 * screens this one opens.
	 */
	@Override
	protected void onResume()
	{
	    super.onResume();
	    displayView();
	}
}
