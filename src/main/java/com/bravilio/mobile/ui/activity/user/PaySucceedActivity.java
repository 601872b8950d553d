/*
 * Shows the paid amount from a PaySucceedEntity passed in the intent and offers two actions: a
 * coupon link and a return home. The coupon link is shown only when the entity allows it and opens
 * GetCouponActivity with the entity's ids. The title back button, the home link and the hardware
 * back key all go through back(). That method closes this screen along with the earlier payment,
 * order and cart screens.
 */
package com.bravilio.mobile.ui.activity.user;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bravilio.customer.data.entity.PaySucceedEntity;
import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;

/**
 * 支付成功界面
 */
public class PaySucceedActivity extends BaseActivity {
	private PaySucceedEntity paySucceed;
	private TextView tv_order_money;
	private TextView tv_get_binguoticket;
	private TextView tv_back_home;

	@Override
	public void initViews(Bundle savedInstanceState) {
		// The extra must be present, since getOrderMoney() and getIssf() are called on it right
		// below.
		paySucceed = (PaySucceedEntity) getIntent().getSerializableExtra(
				"paySucceed_key");
		setContentView(R.layout.activity_pay_succeed);
		tv_order_money = (TextView) findViewById(R.id.tv_order_money);
		tv_get_binguoticket = (TextView) findViewById(R.id.tv_get_binguoticket);
		tv_back_home = (TextView) findViewById(R.id.tv_back_home);
		initTitleBar(getString(R.string.pay_success_title));
		setBackOnClickListener(this);
		tv_get_binguoticket.setOnClickListener(this);
		tv_back_home.setOnClickListener(this);
		tv_order_money.setText(KCStringUtils.getTextString(context,
				R.string.unit_rmb_text, paySucceed.getOrderMoney()));
		// The coupon link appears only when getIssf() equals exactly "Y"; any other value hides
		// it, and a null value throws.
		tv_get_binguoticket.setVisibility(paySucceed.getIssf().equals(
				"Y") ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_get_binguoticket:

			// Opens the coupon screen with jump type 2 and the ids from the payment result.
			JumpManager.getInstance().jumpFromTo(context,
					GetCouponActivity.class, "jumpType_Key", 2, "ids_key", paySucceed.getIds());
			break;

		case R.id.tv_back_home:
			back();
			break;
		case R.id.iv_title_back:
			back();
			break;
		}
	}

	@Override
	protected void cancelTask() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return false;
	}

	/**
	 * Finishes this screen first, then removes PayActivity, AllOrderActivity, OrderConfirmActivity
	 * and ShoppingcartActivity from the activity stack. Without this, leaving would land the user
	 * back inside the payment flow.
	 */
	private void back() {
		onBackPressed();
		activityStackManager.killActivity(PayActivity.class);
		activityStackManager.killActivity(AllOrderActivity.class);
		activityStackManager.killActivity(OrderConfirmActivity.class);
		activityStackManager.killActivity(ShoppingcartActivity.class);
	}

}
