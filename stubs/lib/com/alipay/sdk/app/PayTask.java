// Stand-in for the Alipay payment service (not rebuilt here): our own minimal API. An order is
// answered UNPAID unless a test called setPaid(true).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static boolean paid;

    /** For tests only: whether the next payments succeed. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public PayTask(Activity activity) {
    }

    /** Returns whether the order got paid. */
    public boolean pay(String orderNo, String orderMoney) {
        // This ignores both arguments and returns the setPaid flag, whereas Alipay's real pay
        // sends an order string to Alipay and returns its result string.
        return paid;
    }
}
