/*
 * Shows an order's number, product name and amount taken from intent extras and lets the user
 * choose one of two payment rows before paying. Tapping a row sets payWay and makes its checkbox
 * the only one checked. The pay button hands payWay, the amount and the order number to a PayUtil
 * that is created on first use. The scroll view is made visible only after every text has been
 * set.
 */
package com.bravilio.mobile.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.ui.views.OverScrollView;
import com.bravilio.mobile.utils.PayUtil;

public class PayActivity extends BaseActivity {
	private String orderNo;
	private String productName;
	private String orderMoney;
	private OverScrollView scrollView;
	private TextView tv_order_no;
	private TextView tv_product_name;
	private TextView tv_order_money;
	private TextView tv_pay_money;
	private LinearLayout ll_wechat_item;
	private CheckBox checkBox_wechat;
	private LinearLayout ll_alipay_item;
	private CheckBox checkBox_alipay;
	private Button btn_pay;
	private PayUtil payUtil;
	/**
	 * Defaults to 0, so paying without tapping either row uses way 0 even though this code has
	 * checked neither box.
	 */
	private int payWay;

	@Override
	public void initViews(Bundle savedInstanceState) {
		orderNo = getIntent().getExtras().getString("orderNo_key");
		productName = getIntent().getExtras().getString("productName_key");
		// A blank or missing amount falls back to "0.00"; otherwise the original extra is kept
		// unchanged, so the same value is shown and sent to PayUtil.
		String orderMoney_back = getIntent().getExtras().getString(
				"orderMoney_key");
		orderMoney = StringUtil.isBlank(getIntent().getExtras().getString(
				"orderMoney_key")) ? "0.00" : orderMoney_back;
		setContentView(R.layout.activity_pay);
		scrollView = (OverScrollView) findViewById(R.id.scrollView);
		tv_order_no = (TextView) findViewById(R.id.tv_order_no);
		tv_product_name = (TextView) findViewById(R.id.tv_product_name);
		tv_order_money = (TextView) findViewById(R.id.tv_order_money);
		tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
		ll_wechat_item = (LinearLayout) findViewById(R.id.ll_wechat_item);
		checkBox_wechat = (CheckBox) findViewById(R.id.checkBox_wechat);
		ll_alipay_item = (LinearLayout) findViewById(R.id.ll_alipay_item);
		checkBox_alipay = (CheckBox) findViewById(R.id.checkBox_alipay);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		initTitleBar(getString(R.string.pay_title_text));
		setBackOnClickListener(this);
		btn_pay.setOnClickListener(this);
		ll_wechat_item.setOnClickListener(this);
		ll_alipay_item.setOnClickListener(this);
		initLoadView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			onBackPressed();
			break;

		case R.id.btn_pay:
			startPay();
			break;

		case R.id.ll_wechat_item:
			// Row taps keep the two checkboxes mutually exclusive: 0 goes with checkBox_wechat and
			// 1 with checkBox_alipay.
			payWay = 0;
			checkBox_wechat.setChecked(true);
			checkBox_alipay.setChecked(false);
			break;

		case R.id.ll_alipay_item:
			payWay = 1;
			checkBox_wechat.setChecked(false);
			checkBox_alipay.setChecked(true);
			break;
		}
	}

	@Override
	protected void cancelTask() {

	}

	/**
	 * Built once with this activity and reused for later taps on the pay button.
	 */
	private void startPay() {
		if (payUtil == null) {
			payUtil = new PayUtil(this);
		}
		payUtil.startPay(payWay, orderMoney, orderNo);
	}

	private void initLoadView() {
		tv_order_no.setText(orderNo);
		tv_product_name.setText(productName);
		tv_order_money.setText(KCStringUtils.getTextString(context,
				R.string.unit_rmb_text, orderMoney));
		countPayMoney();
		scrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * The amount to pay is the same orderMoney shown as the order amount; nothing is added or
	 * taken off.
	 */
	private void countPayMoney() {
		tv_pay_money.setText(KCStringUtils.getTextString(context,
				R.string.unit_rmb_text, orderMoney));
	}
}
