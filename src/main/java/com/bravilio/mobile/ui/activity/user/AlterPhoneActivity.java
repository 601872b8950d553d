/*
 * Lets the user change the phone number stored for the member. initViews fills the field with the
 * current user's phone. editableNull shows or clears the title-bar save button as the text
 * changes. A tap on that button validates the number and sends it through an UpdateMemberRequest.
 * onUpdateMemberSucceed then writes the submitted value into the global user and the database and
 * leaves the page.
 */
package com.bravilio.mobile.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import com.bravilio.customer.help.utils.InputMethodUitle;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.UpdateMemberRequest;
import com.bravilio.mobile.ui.views.ClearEditText;
import com.bravilio.mobile.variable.GobalVariable;

/**
 * 修改手机号码页面
 * */
public class AlterPhoneActivity extends BaseActivity implements ClearEditText.EditableCallback,
		UpdateMemberRequest.UpdateMemberCallback {
	private ClearEditText et_phone;
	/**
	 * Holds the number from the last save tap; onUpdateMemberSucceed copies this value, not the
	 * field's current text, into the user.
	 */
	private String phone;
	private UpdateMemberRequest updateMemberRequest;

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_alter_phone);

		et_phone = (ClearEditText) findViewById(R.id.et_phone);

		initTitleBar(getString(R.string.alter_phone_text));
		setBackOnClickListener(this);
		setTitleRightButtonOnClickListener(this);

		// Reads GobalVariable.user directly, so a logged-in user must exist when this page opens.
		et_phone.setText(GobalVariable.user.getPhone());
		et_phone.setEditableCallback(this);

		InputMethodUitle.showSoftKeyboard(et_phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			onBackPressed();
			break;
		case R.id.tv_right_btn:
			phone = et_phone.getText().toString();
			if (!StringUtil.isMobileNO(phone)) {
				UIUtils.shortToast(R.string.phone_invalid_message);
				return;
			}
			updateMemberRequest(phone);
			InputMethodUitle.hideSoftKeyboard(this);
			break;
		}
	}

	@Override
	protected void cancelTask() {
	}

	@Override
	public void editableNull(String conten) {
		if (StringUtil.isBlank(conten)) {
			setTitleRightButton("");
		} else if (conten.equals(GobalVariable.user.getPhone())) {
			setTitleRightButton("");
		} else {
			setTitleRightButton(getString(R.string.btn_save_text));
		}
	}

	private void updateMemberRequest(String textContent) {
		// Built once on the first save and reused for later taps.
		if (updateMemberRequest == null) {
			updateMemberRequest = new UpdateMemberRequest(context, this);
		}
		updateMemberRequest.request(textContent, "mobile");
	}

	@Override
	public void onUpdateMemberSucceed() {
		// 更新手机号码 复制数据
		GobalVariable.user.setPhone(phone);
		// 更新数据库
		GobalVariable.updateUserDb();
		onBackPressed();
	}
}
