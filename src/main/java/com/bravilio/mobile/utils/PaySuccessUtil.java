/*
 * Confirms a payment with the server and moves the screen on according to the result.
 * paySuccessRequest sends PayUtil.orderNos through a PaySuccessRequest that reports back to
 * onPaySucceed or onPayFailure.
 */
package com.bravilio.mobile.utils;

import com.bravilio.customer.data.entity.PaySucceedEntity;
import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.PaySuccessRequest;
import com.bravilio.mobile.ui.activity.user.PaySucceedActivity;

/**
 * Reads order numbers and amounts from PayUtil's static fields, so PayUtil.startPay (or the
 * checkout of an order paid in full) must set them before paySuccessRequest.
 */
public class PaySuccessUtil implements PaySuccessRequest.PaySuccessCallback{

    private PaySuccessRequest paySuccessRequest;
    private int payWay;
    private BaseActivity activity;

    public PaySuccessUtil(BaseActivity activity, int payWay){
        this.activity = activity;
        this.payWay = payWay;
    }

    public void paySuccessRequest(){
        // The request object is built on first use and reused by later calls.
        if (paySuccessRequest == null){
            paySuccessRequest = new PaySuccessRequest(activity, this);
        }
        paySuccessRequest.request(PayUtil.orderNos);
    }

    @Override
    public void onPaySucceed(PaySucceedEntity paySucceed) {
        // For payWay 0 the current screen is closed first, on success and failure alike.
        if (payWay == 0) {
            activity.onBackPressed();
        }
        // The amount shown comes from PayUtil.orderMoneys, replacing whatever the response held.
        paySucceed.setOrderMoney(PayUtil.orderMoneys);
        JumpManager.getInstance().jumpFromTo(activity, PaySucceedActivity.class, "paySucceed_key", paySucceed);
    }

    @Override
    public void onPayFailure() {
        if (payWay == 0) {
            activity.onBackPressed();
        }
    }
}
