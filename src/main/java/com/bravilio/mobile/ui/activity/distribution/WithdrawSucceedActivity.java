/*
 * Shows the screen after a successful withdrawal. It reads the amount from the launching intent's
 * extras and formats it into the success message. A button opens the withdrawal record list. The
 * back arrow and that button both reach onClick, because the activity registers itself as their
 * listener.
 */
package com.bravilio.mobile.ui.activity.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.ui.views.OverScrollView;

/**
 * 提现成功
 */
public class WithdrawSucceedActivity extends BaseActivity {

	private OverScrollView scrollView;
	private TextView tv_withdraw_money;
	private Button btn_check_record;
	private String withdrawMoney;

	@Override
	public void initViews(Bundle savedInstanceState) {
		// The intent must carry extras, or getExtras() returns null and this line throws. A
		// missing "withdrawMoney_Key" leaves the amount null before it is formatted.
		withdrawMoney = getIntent().getExtras().getString("withdrawMoney_Key");
		setContentView(R.layout.activity_withdraw_succeed);
		tv_withdraw_money = (TextView) findViewById(R.id.tv_withdraw_money);
		btn_check_record = (Button) findViewById(R.id.btn_check_record);
		scrollView = (OverScrollView) findViewById(R.id.scrollView);

		initTitleBar(getString(R.string.withdraw_succeed));
		setBackOnClickListener(this);
		// The amount string is passed as the format argument of the withdraw_succeed_money
		// resource.
		tv_withdraw_money.setText(KCStringUtils.getTextString(context, R.string.withdraw_succeed_money,withdrawMoney));
		btn_check_record.setOnClickListener(this);
		scrollView.setVisibility(View.VISIBLE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_title_back: //返回
				onBackPressed();
				break;
			case R.id.btn_check_record:
				JumpManager.getInstance().jumpFrom(context, WithdrawApplyRecordActivity.class);
				break;
		}
	}
	@Override
	protected void cancelTask() {
	}

}
