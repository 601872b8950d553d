/*
 * Starts a payment for one order: payWay 1 goes to AlipayUtil with amount and order number, and
 * any other value goes to WechatPayUtil with the order number only.
 */
package com.bravilio.mobile.utils;

import com.bravilio.mobile.alipay.AlipayUtil;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.wxapi.WechatPayUtil;

public class PayUtil {

    public static String orderNos;
    public static String orderMoneys;

    private BaseActivity activity;

    public PayUtil(BaseActivity activity){
        this.activity = activity;
    }

    public void startPay(int payWay, String orderMoney, String orderNo) {
        // Stored statically for PaySuccessUtil to read; each call replaces the previous order's
        // values.
        orderMoneys = orderMoney;
        orderNos = orderNo;

        if (payWay == 1) {
            AlipayUtil alipayUtil = new AlipayUtil(activity);
            alipayUtil.startPay(orderMoney, orderNo);
        } else {
            WechatPayUtil wechatPayUtil = new WechatPayUtil(activity);
            wechatPayUtil.startPayRequest(orderNo);
        }
    }

}
