/*
 * Tests coupons: the "my coupons" list and adding one by code, refusing blank and unknown codes,
 * using a coupon at checkout, and claiming coupons from the home banner. Setup leaves this member
 * holding coupon 1 only and then logs in through CartTest. held() reads the member's coupon row
 * straight from the shop. The checkout test borrows CheckoutTest's setup and teardown by hand,
 * because JUnit runs only this class's own.
 */
package com.bravilio.mobile.ui.activity.user;

import static com.bravilio.shop.TestShop.text;
import static com.bravilio.shop.TestShop.next;
import static com.bravilio.mobile.ui.activity.user.CartTest.PERSON;
import static com.bravilio.mobile.ui.activity.user.CartTest.addToCart;
import static com.bravilio.mobile.ui.activity.user.CartTest.giveResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravilio.mobile.R;
import com.bravilio.mobile.ui.activity.AddCouponactivity;
import com.bravilio.mobile.ui.activity.MainActivity;
import com.bravilio.mobile.variable.GobalVariable;
import com.bravilio.shop.TestShop;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 26 and 27: my coupons (list, add by code, pick at checkout) and claiming coupons from the home banner. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Before
    public void logIn() {
        // the person holds the seeded welcome coupon only
        TestShop.shop().rows("memberCoupons").removeIf(c -> c.get("memberId").equals(PERSON) && !c.get("couponId").equals(1));
        new CartTest().logIn();
    }

    /**
     * Returns the member's row for that coupon, or null when the member does not hold it.
     */
    private static Map<String, Object> held(int couponId) {
        for (Map<String, Object> c : TestShop.shop().rows("memberCoupons")) {
            if (c.get("memberId").equals(PERSON) && c.get("couponId").equals(couponId)) return c;
        }
        return null;
    }

    private static void activate(AddCouponactivity add, String code) {
        ((EditText) add.findViewById(R.id.et_cdkey_input)).setText(code);
        add.findViewById(R.id.btn_activate).performClick();
    }

    @Test
    public void myCouponsListsThemAndAddsOneByCode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_lyt_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_coupon).performClick();
        MyCouponActivity mine = next(main, MyCouponActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.listview);
        TestShop.waitFor(() -> list.getChildCount() == 1);
        assertEquals("NO.WELCOME10", ((TextView) list.getChildAt(0).findViewById(R.id.tv_couponsNo)).getText().toString());

        mine.findViewById(R.id.tv_right_btn).performClick();
        AddCouponactivity add = next(mine, AddCouponactivity.class);
        activate(add, "GIFT50");
        // The add screen closes itself once activation succeeds.
        TestShop.waitFor(add::isFinishing);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        // Handing the result back makes the list reload and show the new coupon.
        giveResult(add, mine);
        TestShop.waitFor(() -> list.getChildCount() == 2);
        assertEquals("NO.GIFT50", ((TextView) list.getChildAt(1).findViewById(R.id.tv_couponsNo)).getText().toString());
        // Code GIFT50 gives coupon 3, which starts out unused.
        assertEquals(false, held(3).get("used"));
    }

    @Test
    public void aBlankCodeMarksTheFieldAndAnUnknownOneShowsTheServersMessage() {
        AddCouponactivity add = Robolectric.buildActivity(AddCouponactivity.class).setup().get();
        // A code of a single space is treated as blank. The input row is also given an animation.
        activate(add, " ");
        assertEquals(add.getString(R.string.ticket_num_null_text), ShadowToast.getTextOfLatestToast());
        assertTrue(add.findViewById(R.id.ll_input).getAnimation() != null);
        activate(add, "NOSUCHCODE");
        // For an unknown code, the server's message is shown as the toast and the screen stays
        // open.
        TestShop.waitFor(() -> "优惠码不存在或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!add.isFinishing());
    }

    @Test
    public void aCouponPickedAtCheckoutPaysTheOrderInFull() {
        // CheckoutTest's address setup and teardown are called by hand here. The finally block
        // restores the addresses even when an assertion fails.
        CheckoutTest checkout = new CheckoutTest();
        checkout.logIn();
        CheckoutTest.address(null);
        try {
            AddCouponactivity add = Robolectric.buildActivity(AddCouponactivity.class).setup().get();
            activate(add, "GIFT50");
            TestShop.waitFor(add::isFinishing);
            // 19.90 plus 5.00 freight makes an order total of 24.90.
            addToCart(107, 1, "19.90");
            OrderConfirmActivity confirm = CheckoutTest.confirm();
            assertEquals(confirm.getString(R.string.select_ticket_text), text(confirm, R.id.tv_activation_ticket));
            confirm.findViewById(R.id.rl_ticket).performClick();
            MyCouponActivity mine = next(confirm, MyCouponActivity.class);
            ListView list = (ListView) mine.findViewById(R.id.listview);
            TestShop.waitFor(() -> list.getChildCount() == 2);
            // Position 1 is the coupon just added.
            list.performItemClick(list.getChildAt(1), 1, 1);
            giveResult(mine, confirm);
            // With the coupon picked, nothing is left to pay.
            assertEquals(confirm.getString(R.string.order_practical_payment, "0.00"), text(confirm, R.id.tv_total_rmb));

            confirm.findViewById(R.id.btn_clearing).performClick();
            TestShop.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
            // A payment of 0.00 goes straight to the success screen and skips PayActivity. The
            // order amount of 24.90 is shown there, and the coupon is marked used.
            PaySucceedActivity result = next(confirm, PaySucceedActivity.class);
            assertEquals(result.getString(R.string.unit_rmb_text, "24.90"), text(result, R.id.tv_order_money));
            assertEquals(true, held(3).get("used"));
        } finally {
            checkout.giveBackAddresses();
        }
    }

    @Test
    public void theHomeCouponBannerOpensTheCouponsToClaim() {
        GobalVariable.user = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_preferential).performClick();
        GetCouponActivity coupons = next(main, GetCouponActivity.class);
        ListView list = (ListView) coupons.findViewById(R.id.listview);
        // getCount counts the adapter's items, so it includes any coupon rows not laid out as
        // children.
        TestShop.waitFor(() -> list.getCount() == 4);
        // Claiming while logged out opens LoginActivity.
        list.getChildAt(1).findViewById(R.id.tv_get).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());

        TestShop.logIn();
        // The coupon at position 0 is already held, so the server refuses it with its message.
        list.getChildAt(0).findViewById(R.id.tv_get).performClick();
        TestShop.waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        // The coupon at position 1 is coupon 2. Claiming it adds a new unused row for this member.
        list.getChildAt(1).findViewById(R.id.tv_get).performClick();
        TestShop.waitFor(() -> coupons.getString(R.string.get_ticket_succeed_text).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, held(2).get("used"));
    }
}
