/*
 * Tests paying a newly placed order through WeChat or Alipay, and the path paid wholly by balance.
 * Each order is built with CartTest.addToCart and CheckoutTest.confirm before PayActivity is
 * driven. WXAPIFactory and PayTask answer as paid, cancelled or failed according to static flags,
 * and @After clears those flags and gives back the addresses, because static state would carry
 * into later tests. Results are checked on the order's stored status, the toasts shown and the
 * screens started next.
 */
package com.bravilio.mobile.ui.activity.user;

import static com.bravilio.shop.TestShop.text;
import static com.bravilio.mobile.ui.activity.user.CartTest.addToCart;
import static com.bravilio.shop.TestShop.next;
import static com.bravilio.mobile.ui.activity.user.CheckoutTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.bravilio.mobile.R;
import com.bravilio.mobile.ui.activity.MainActivity;
import com.bravilio.mobile.wxapi.WXPayEntryActivity;
import com.bravilio.shop.TestShop;
import com.bravilio.shop.User;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 18: paying the new order by WeChat or Alipay, and the pay result screen (job 27 from there). */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * The instance exists to reuse CheckoutTest's instance methods logIn and giveBackAddresses.
     */
    private final CheckoutTest checkout = new CheckoutTest();

    @Before
    public void logIn() {
        // the person holds the seeded welcome coupon only
        TestShop.shop().rows("memberCoupons").removeIf(c -> c.get("memberId").equals(CartTest.PERSON) && !c.get("couponId").equals(1));
        checkout.logIn();
        CheckoutTest.address(null);
    }

    @After
    public void unpaid() {
        checkout.giveBackAddresses();
        // These flags are static, so one left set would change how the next test's payment is
        // answered.
        WXAPIFactory.setPaid(false);
        WXAPIFactory.setFailed(false);
        PayTask.setPaid(false);
    }

    /** A new order of one face cream (128.00), on the payment screen. */
    private static PayActivity pay() {
        addToCart(101, 1, "128.00");
        OrderConfirmActivity confirm = CheckoutTest.confirm();
        confirm.findViewById(R.id.btn_clearing).performClick();
        // The order is placed asynchronously. The wait ends once confirm has started its next
        // screen, which next then expects to be PayActivity.
        TestShop.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        return next(confirm, PayActivity.class);
    }

    /** Pays by WeChat: the WeChat app answers the shop's prepay request to WXPayEntryActivity. */
    private static WXPayEntryActivity payByWechat(PayActivity pay) {
        pay.findViewById(R.id.btn_pay).performClick();
        // The WeChat request starts its activity through the application, so the application's
        // started-activity queue is watched. The intent taken from it is delivered to a newly
        // built WXPayEntryActivity as the answer.
        TestShop.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
    }

    @Test
    public void wechatPaidShowsTheResultAndItsCouponsToClaim() {
        PayActivity pay = pay();
        String orderNo = text(pay, R.id.tv_order_no);
        WXAPIFactory.setPaid(true);
        WXPayEntryActivity wechat = payByWechat(pay);
        TestShop.waitFor(() -> shadowOf(wechat).peekNextStartedActivity() != null);
        PaySucceedActivity result = next(wechat, PaySucceedActivity.class);
        assertEquals("dfh", order(orderNo).get("orderStatus"));
        assertEquals(result.getString(R.string.unit_rmb_text, "128.00"), text(result, R.id.tv_order_money));
        // Both the prepay request and the success page must have gone over TLS.
        assertTrue(TestShop.shop().overTls("cc/yiwang/wxpay.htm"));
        assertTrue(TestShop.shop().overTls("content/pay_success.htm"));

        result.findViewById(R.id.tv_get_binguoticket).performClick();
        GetCouponActivity coupons = next(result, GetCouponActivity.class);
        ListView list = (ListView) coupons.findViewById(R.id.listview);
        // the paid order's shop (自营) offers 3 of the 4 seeded coupons
        TestShop.waitFor(() -> list.getCount() == 3);
        list.getChildAt(1).findViewById(R.id.tv_get).performClick();
        TestShop.waitFor(() -> coupons.getString(R.string.get_ticket_succeed_text).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestShop.shop().rows("memberCoupons").stream()
                .anyMatch(c -> c.get("memberId").equals(CartTest.PERSON) && c.get("couponId").equals(2) && c.get("used").equals(false)));

        // the home coupon banner still opens the coupons to claim, not this order's
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_preferential).performClick();
        // The banner's intent must carry jumpType_Key as 0. The default of -1 would show that no
        // extra was sent.
        assertEquals(0, next(main, GetCouponActivity.class).getIntent().getIntExtra("jumpType_Key", -1));
    }

    @Test
    public void wechatCancelledOrFailedLeavesTheOrderUnpaid() {
        PayActivity pay = pay();
        String orderNo = text(pay, R.id.tv_order_no);
        // With neither flag set the answer is a cancellation: the cancel toast appears and the
        // answer screen finishes.
        WXPayEntryActivity cancelled = payByWechat(pay);
        assertEquals(pay.getString(R.string.orderpay_cancel_message), ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());

        // The same PayActivity is reused, so both attempts concern one order, which must stay wzf.
        WXAPIFactory.setFailed(true);
        WXPayEntryActivity failed = payByWechat(pay);
        assertEquals(pay.getString(R.string.pay_fail_title), ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());
        assertEquals("wzf", order(orderNo).get("orderStatus"));
    }

    @Test
    public void wechatPaidButNotConfirmedByTheShopClosesItsAnswer() {
        PayActivity pay = pay();
        WXAPIFactory.setPaid(true);
        pay.findViewById(R.id.btn_pay).performClick();
        TestShop.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // meanwhile the order was paid from the order list on another phone
        order(text(pay, R.id.tv_order_no)).put("orderStatus", "dfh");
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXPayEntryActivity wechat = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        Screens.waitForToast("订单不存在或已支付");
        assertTrue(wechat.isFinishing());
    }

    @Test
    public void alipayUnpaidThenPaid() {
        PayActivity pay = pay();
        String orderNo = text(pay, R.id.tv_order_no);
        // Choosing the Alipay row routes btn_pay to PayTask. While it is unpaid, the fail toast
        // appears with no wait and the order stays wzf.
        pay.findViewById(R.id.ll_alipay_item).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals(pay.getString(R.string.pay_fail_title), ShadowToast.getTextOfLatestToast());
        assertEquals("wzf", order(orderNo).get("orderStatus"));

        PayTask.setPaid(true);
        pay.findViewById(R.id.btn_pay).performClick();
        // The second tap on the same screen, now paid, starts PaySucceedActivity from pay itself.
        TestShop.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PaySucceedActivity result = next(pay, PaySucceedActivity.class);
        assertEquals("dfh", order(orderNo).get("orderStatus"));
        assertEquals(result.getString(R.string.unit_rmb_text, "128.00"), text(result, R.id.tv_order_money));
    }

    @Test
    public void anOrderPaidInFullByBalanceSkipsThePaymentScreen() {
        User person = TestShop.shop().user("13800000001");
        // The balance is held as text, so it is parsed, and the expected remainder is formatted
        // back to two decimals. For example, 500.00 minus 128 gives "372.00".
        double balance = Double.parseDouble(person.balance);
        addToCart(101, 1, "128.00");
        OrderConfirmActivity confirm = CheckoutTest.confirm();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.rl_account_balance).getVisibility());
        // Ticking cb_balance covers the whole 128.00, so the practical payment becomes 0.00 and
        // clearing goes straight to PaySucceedActivity, skipping PayActivity.
        confirm.findViewById(R.id.cb_balance).performClick();
        assertEquals(confirm.getString(R.string.order_practical_payment, "0.00"), text(confirm, R.id.tv_total_rmb));
        confirm.findViewById(R.id.btn_clearing).performClick();
        TestShop.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        PaySucceedActivity result = next(confirm, PaySucceedActivity.class);
        assertEquals(result.getString(R.string.unit_rmb_text, "128.00"), text(result, R.id.tv_order_money));
        assertEquals(String.format("%.2f", balance - 128), person.balance);
        // The newest order is taken as the last row in orders.
        Map<String, Object> order = TestShop.shop().rows("orders").get(TestShop.shop().rows("orders").size() - 1);
        assertEquals("dfh", order.get("orderStatus"));
        assertEquals("0.00", order.get("realpayment"));
    }
}
