/*
 * Edits the user's nickname, starting from the value held in GobalVariable.user. A save button
 * appears in the title bar only while the text is non-blank and differs from the stored name.
 * Saving sends the text as "name" through UpdateMemberRequest. On success it writes the name back
 * to GobalVariable.user, saves it to the database and closes the screen.
 */
package com.bravilio.mobile.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import com.bravilio.customer.help.utils.InputMethodUitle;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.UpdateMemberRequest;
import com.bravilio.mobile.ui.views.ClearEditText;
import com.bravilio.mobile.variable.GobalVariable;

/**
 * 功能：修改昵称页面
 */
public class AlterNicknameActivity extends BaseActivity implements ClearEditText.EditableCallback,UpdateMemberRequest.UpdateMemberCallback{
	
	private ClearEditText et_nickname;
	private UpdateMemberRequest updateMemberRequest;
	/**
	 * Kept from the save click until the success callback, so the value stored matches the value
	 * sent.
	 */
	private String nickName;

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_alter_nickname);
		et_nickname=(ClearEditText) findViewById(R.id.et_nickname);
		initTitleBar(getString(R.string.alter_nickname_text));
		setBackOnClickListener(this);
		setTitleRightButtonOnClickListener(this);
		et_nickname.setText(GobalVariable.user.getNickName());
		et_nickname.setEditableCallback(this);
		InputMethodUitle.showSoftKeyboard(et_nickname);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			onBackPressed();
			break;
		case R.id.tv_right_btn:
			nickName=et_nickname.getText().toString();
			updateMemberRequest(nickName);
			InputMethodUitle.hideSoftKeyboard(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void cancelTask() {
		
	}

	/**
	 * 功能：文本监听
	 */
	@Override
	public void editableNull(String conten) {
		// An empty button text hides the save action. For example, with stored "Ann", typing "Ann"
		// or only spaces gives "", while typing "Anna" shows the save label.
		if (StringUtil.isBlank(conten)) {
			setTitleRightButton("");
		}else{
			if (conten.equals(GobalVariable.user.getNickName())) {
				setTitleRightButton("");
			}else{
				setTitleRightButton(getString(R.string.btn_save_text));
			}
		}
	}
	
	/**
	 * 功能：修改用户信息
	 */
	private void updateMemberRequest(String textContent) {
		if (updateMemberRequest==null) {
			updateMemberRequest=new UpdateMemberRequest(context, this);
		}
		updateMemberRequest.request(textContent, "name");
	}
	
	@Override
	public void onUpdateMemberSucceed() {
		GobalVariable.user.setNickName(nickName);
		GobalVariable.updateUserDb();//修改数据库
		onBackPressed();
	}
}
