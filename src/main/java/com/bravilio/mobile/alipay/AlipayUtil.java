/*
 * Starts an Alipay payment for an order and branches on the outcome, either to the pay-success
 * request or to a failure toast.
 */
package com.bravilio.mobile.alipay;

import com.alipay.sdk.app.PayTask;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.utils.PaySuccessUtil;

/**
 * Pays an order through Alipay. Paid goes on to the pay-success request (pay way 1, as PayUtil
 * numbers Alipay); unpaid is told to the person.
 */
public class AlipayUtil {
	/**
	 * Host screen, used as the Context for both PayTask and PaySuccessUtil.
	 */
	private BaseActivity activity;

	public AlipayUtil(BaseActivity activity) {
		this.activity = activity;
	}

	public void startPay(String orderMoney, String orderNo) {
		if (new PayTask(activity).pay(orderNo, orderMoney)) {
			new PaySuccessUtil(activity, 1).paySuccessRequest();
		} else {
			UIUtils.shortToast(R.string.pay_fail_title);
		}
	}
}
