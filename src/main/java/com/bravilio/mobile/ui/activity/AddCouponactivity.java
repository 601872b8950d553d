/*
 * Lets the user type a coupon code, sends it to the server, and returns the resulting coupon to
 * the calling activity. onClick checks that the code is not blank, starts AddCouponRequest and
 * hides the keyboard. onAddCouponSucceed writes the typed code onto the coupon, sets it as the
 * RESULT_OK extra "coupons_key", and leaves the screen.
 */
package com.bravilio.mobile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bravilio.customer.data.entity.MyCouponEntity;
import com.bravilio.customer.help.utils.InputMethodUitle;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.AddCouponRequest;
import com.bravilio.mobile.ui.views.ClearEditText;

public class AddCouponactivity extends BaseActivity implements AddCouponRequest.AddCouponCallback {

	private AddCouponRequest addCouponRequest;

	private LinearLayout ll_input;
	private ClearEditText et_cdkey_input;
	private Button btn_activate;

	/**
	 * Saved at click time so the callback can attach it to the returned coupon, since the server
	 * response is handled later.
	 */
	private String cdkey;

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_addcoupon);

		ll_input = (LinearLayout) findViewById(R.id.ll_input);
		et_cdkey_input = (ClearEditText) findViewById(R.id.et_cdkey_input);
		btn_activate = (Button) findViewById(R.id.btn_activate);

		initTitleBar(getString(R.string.my_ticket_text));
		setBackOnClickListener(this);

		btn_activate.setOnClickListener(this);

		InputMethodUitle.showSoftKeyboard(et_cdkey_input);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_activate:
			cdkey = et_cdkey_input.getText().toString();
			// Blank input shows an error hint on the input row and sends no request.
			if (StringUtil.isBlank(cdkey)) {
				errorHint(ll_input, R.string.ticket_num_null_text);
			} else {
				addCouponRequest(cdkey);
				InputMethodUitle.hideSoftKeyboard(this);
			}
			break;

		case R.id.iv_title_back:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void cancelTask() {

	}

	private void addCouponRequest(String codeNo) {
		// The request object is created on the first click and reused for later ones.
		if (addCouponRequest == null) {
			addCouponRequest = new AddCouponRequest(context, this);
		}
		addCouponRequest.request(codeNo);
	}

	@Override
	public void onAddCouponSucceed(MyCouponEntity coupon) {
		// The result is set before onBackPressed so that the caller receives the coupon when this
		// activity closes.
		coupon.setCouponsNo(cdkey);
		setResult(Activity.RESULT_OK, new Intent().putExtra("coupons_key", coupon));
		onBackPressed();
	}
}
