/*
 * Tests that take the cart through order confirmation to the payment screen, and check the
 * resulting order rows in the shop. Setup reuses CartTest's logIn, then moves this member's
 * addresses aside so each test sees only the addresses it inserts with address(). The matching
 * teardown deletes fixture ids 9001 and 9002 and restores the originals. confirm() selects the
 * whole cart, checks out and waits for the confirmation content; order() finds the stored order by
 * the number the pay screen shows. CouponTest calls logIn, address, confirm and giveBackAddresses
 * by hand, so logIn and giveBackAddresses must be called on the same instance, because
 * savedAddresses belongs to that instance.
 */
package com.bravilio.mobile.ui.activity.user;

import static com.bravilio.shop.TestShop.text;
import static com.bravilio.shop.TestShop.next;
import static com.bravilio.mobile.ui.activity.user.CartTest.PERSON;
import static com.bravilio.mobile.ui.activity.user.CartTest.addToCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.bravilio.mobile.R;
import com.bravilio.shop.TestShop;
import com.bravilio.shop.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 16 and 17: confirming the order (delivery, points, note, ID card) creates it. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /** The person's own addresses, put aside while a test gives them just the one it needs. */
    private final List<Map<String, Object>> savedAddresses = new ArrayList<>();

    @Before
    public void logIn() {
        // Creates a CartTest only to run its setup: clearing the cart, resetting select-all and
        // logging in.
        new CartTest().logIn();
        List<Map<String, Object>> addresses = TestShop.shop().rows("addresses");
        for (Map<String, Object> a : addresses) {
            // Compares through String.valueOf, so a memberId stored as an Integer or as a Long
            // both match PERSON.
            if (String.valueOf(a.get("memberId")).equals(String.valueOf(PERSON))) savedAddresses.add(a);
        }
        // The rows are removed only after the loop, so the list is not changed while it is being
        // iterated.
        addresses.removeAll(savedAddresses);
    }

    @After
    public void giveBackAddresses() {
        // Only the fixture ids are deleted. An address stored under any other id would outlive the
        // test.
        TestShop.shop().rows("addresses").removeIf(a -> a.get("id").equals(9001) || a.get("id").equals(9002));
        TestShop.shop().rows("addresses").addAll(savedAddresses);
    }

    /** The person's default delivery address, as the address screens save it. */
    static Map<String, Object> address(String idCard) {
        // Default-address fixture with id 9001 and isDefault "Y". Only the ID card number varies
        // between tests; null means none.
        return address(9001, "王小白", 110000, 110100, 110101, "东华门街道", "王府井大街8号", "Y", idCard);
    }

    static Map<String, Object> address(int id, String consignee, int province, int city, int county, String street,
            String address, String isDefault, String idCard) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", id);
        a.put("memberId", PERSON);
        a.put("consignee", consignee);
        a.put("cellphone", "13800000001");
        a.put("code", "100010");
        a.put("province", province);
        a.put("city", city);
        a.put("county", county);
        a.put("street", street);
        a.put("address", address);
        a.put("isDefault", isDefault);
        a.put("idCard", idCard);
        // The row goes straight into the shop data, so it must be added before a screen loads the
        // addresses.
        TestShop.shop().rows("addresses").add(a);
        return a;
    }

    /** From the cart tab: select everything and check out. */
    static OrderConfirmActivity confirm() {
        ShoppingcartActivity cart = CartTest.openCart();
        cart.findViewById(R.id.cb_all).performClick();
        cart.findViewById(R.id.btn_clearing).performClick();
        // Checking out starts the next screen only after a response, so this waits for it.
        TestShop.waitFor(() -> org.robolectric.Shadows.shadowOf(cart).peekNextStartedActivity() != null);
        OrderConfirmActivity confirm = next(cart, OrderConfirmActivity.class);
        // rl_content becomes visible once the order data has loaded.
        TestShop.waitFor(() -> confirm.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE);
        return confirm;
    }

    /**
     * Returns the order whose orderNumber equals the given text, or null when there is none.
     */
    static Map<String, Object> order(String orderNumber) {
        for (Map<String, Object> o : TestShop.shop().rows("orders")) {
            if (o.get("orderNumber").equals(orderNumber)) return o;
        }
        return null;
    }

    @Test
    public void confirmingTheOrderCreatesItAndOpensThePayment() {
        User person = TestShop.shop().user("13800000001");
        // The points are read before the order so the deduction can be checked afterwards.
        int points = person.points;
        address(null);
        addToCart(101, 1, "128.00");
        OrderConfirmActivity confirm = confirm();
        assertEquals("王小白", text(confirm, R.id.tv_name));
        assertEquals("北京市北京市东城区东华门街道王府井大街8号", text(confirm, R.id.tv_address));
        assertEquals(String.valueOf(points), text(confirm, R.id.tv_integral));
        assertEquals(confirm.getString(R.string.order_practical_payment, "128.00"), text(confirm, R.id.tv_total_rmb));

        // A second, non-default address, added now so that it appears in the address list.
        address(9002, "小白", 440000, 440300, 440305, "粤海街道", "科技园南区8栋1203", "N", null);
        confirm.findViewById(R.id.ll_receive).performClick();
        AddressManageActivity addresses = next(confirm, AddressManageActivity.class);
        ListView list = (ListView) addresses.findViewById(R.id.listview);
        TestShop.waitFor(() -> list.getChildCount() == 2);
        // Position 1 is the second address. The choice reaches the confirmation screen only
        // through giveResult.
        list.performItemClick(list.getChildAt(1), 1, 1);
        CartTest.giveResult(addresses, confirm);
        assertEquals("小白", text(confirm, R.id.tv_name));
        assertEquals("广东省深圳市南山区粤海街道科技园南区8栋1203", text(confirm, R.id.tv_address));
        ((EditText) confirm.findViewById(R.id.et_integral)).setText("100");
        ((EditText) confirm.findViewById(R.id.et_comment)).setText("请周末送货");
        confirm.findViewById(R.id.btn_clearing).performClick();

        TestShop.waitFor(() -> org.robolectric.Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
        PayActivity pay = next(confirm, PayActivity.class);
        Map<String, Object> order = order(text(pay, R.id.tv_order_no));
        assertEquals("wzf", order.get("orderStatus"));
        assertEquals("请周末送货", order.get("note"));
        assertEquals("快递配送", order.get("comeBackPage"));
        // 100 points take 1.00 off the 128.00 total, which gives 127.00.
        assertEquals("127.00", order.get("realpayment"));
        assertEquals("科技园南区8栋1203", ((Map<?, ?>) order.get("address")).get("address"));
        assertEquals(pay.getString(R.string.unit_rmb_text, "127.00"), text(pay, R.id.tv_pay_money));
        assertEquals("保湿面霜 50ml", text(pay, R.id.tv_product_name));
        // The points used are deducted from the member's balance.
        assertEquals(points - 100, person.points);
        // Ordered items leave the cart, and the confirmation screen closes.
        assertNull(CartTest.cartRow(101));
        assertTrue(confirm.isFinishing());

        // the new order shows among the unpaid ones of the order list
        ListView unpaid = OrderTest.list(OrderTest.orders(R.id.ll_no_payment));
        boolean listed = false;
        // The |= keeps a match once found, whatever rows come after it.
        for (int i = 0; i < unpaid.getCount(); i++) listed |= order.get("id").equals(OrderTest.order(unpaid, i).getId());
        assertTrue(listed);
    }

    @Test
    public void deliveryAddressIdCardAndFreightRules() {
        // Product 103 needs the ID card section and hides the pickup option.
        addToCart(103, 1, "329.00");
        OrderConfirmActivity global = confirm();
        assertEquals(View.VISIBLE, global.findViewById(R.id.ll_global_check).getVisibility());
        assertEquals(View.GONE, global.findViewById(R.id.rb_noutoasiakas).getVisibility());
        global.findViewById(R.id.btn_clearing).performClick();
        // With the ID field empty, the first check that fails is the ID card, before the address
        // check.
        assertEquals(global.getString(R.string.idcard_null), ShadowToast.getTextOfLatestToast());
        ((EditText) global.findViewById(R.id.et_idcard)).setText("11010119900307");
        global.findViewById(R.id.tv_check_idcard).performClick();
        // A 14-character number is refused by the check button.
        assertEquals(global.getString(R.string.idcard_invalid), ShadowToast.getTextOfLatestToast());
        global.findViewById(R.id.btn_clearing).performClick();
        // Submitting again fails on the missing address, since this test inserted none.
        assertEquals(global.getString(R.string.order_address_null), ShadowToast.getTextOfLatestToast());

        // Empties the cart so the next confirmation holds product 107 only.
        TestShop.shop().rows("cart").removeIf(row -> row.get("memberId").equals(PERSON));
        addToCart(107, 1, "19.90");
        OrderConfirmActivity confirm = confirm();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_addres_null).getVisibility());
        assertEquals(confirm.getString(R.string.unit_rmb_text, "5.00"), text(confirm, R.id.tv_freight));
        // Delivery adds the freight: 19.90 + 5.00 = 24.90.
        assertEquals(confirm.getString(R.string.order_practical_payment, "24.90"), text(confirm, R.id.tv_total_rmb));
        confirm.findViewById(R.id.btn_clearing).performClick();
        assertEquals(confirm.getString(R.string.order_address_null), ShadowToast.getTextOfLatestToast());

        // Choosing pickup hides the freight, giving 19.90, and the order goes through with no
        // address.
        confirm.findViewById(R.id.rb_noutoasiakas).performClick();
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_freight).getVisibility());
        assertEquals(confirm.getString(R.string.order_practical_payment, "19.90"), text(confirm, R.id.tv_total_rmb));
        confirm.findViewById(R.id.btn_clearing).performClick();
        TestShop.waitFor(() -> org.robolectric.Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
        PayActivity pay = next(confirm, PayActivity.class);
        Map<String, Object> order = order(text(pay, R.id.tv_order_no));
        assertEquals("到店自提", order.get("comeBackPage"));
        assertEquals("19.90", order.get("realpayment"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCartOfTwoShopsMakesAnOrderOfEachThatOnePaymentPays() {
        address(null);
        addToCart(102, 2, "69.00");
        // Products 102 and 109 come from different shops, so confirmation shows two shop groups.
        addToCart(109, 1, "79.00");
        OrderConfirmActivity confirm = confirm();
        // each shop's subtotal counts its rows' quantities
        ViewGroup shops = (ViewGroup) confirm.findViewById(R.id.linearLayoutForListView);
        assertEquals("自营", text(shops.getChildAt(0), R.id.tv_sellerName));
        // The first shop's subtotal is 2 × 69.00 = 138.00.
        assertEquals(confirm.getString(R.string.unit_rmb_text, "138.00"), text(shops.getChildAt(0), R.id.tv_total));
        assertEquals(confirm.getString(R.string.unit_rmb_text, "79.00"), text(shops.getChildAt(1), R.id.tv_total));
        confirm.findViewById(R.id.btn_clearing).performClick();
        TestShop.waitFor(() -> org.robolectric.Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
        PayActivity pay = next(confirm, PayActivity.class);
        // One payment covers both orders: 138.00 + 79.00 = 217.00.
        assertEquals(pay.getString(R.string.unit_rmb_text, "217.00"), text(pay, R.id.tv_pay_money));

        // With two shops, the pay screen shows the "sn" the two orders share rather than either
        // order's own orderNumber.
        String sn = text(pay, R.id.tv_order_no);
        List<Map<String, Object>> orders = new ArrayList<>();
        // The orders are collected in the shop's row order, which the assertions below depend on.
        for (Map<String, Object> o : TestShop.shop().rows("orders")) if (sn.equals(o.get("sn"))) orders.add(o);
        assertEquals(2, orders.size());
        assertEquals("自营", orders.get(0).get("sellerName"));
        assertEquals("悦享优选", orders.get(1).get("sellerName"));
        assertEquals("138.00", orders.get(0).get("realpayment"));
        assertEquals("79.00", orders.get(1).get("realpayment"));
        List<Map<String, Object>> own = (List<Map<String, Object>>) orders.get(0).get("product"), other = (List<Map<String, Object>>) orders.get(1).get("product");
        assertEquals(1, own.size());
        assertEquals("洁面乳 120g", own.get(0).get("title"));
        assertEquals(2, own.get(0).get("quantity"));
        assertEquals(1, other.size());
        assertEquals("补水面膜 10片", other.get(0).get("title"));

        // setPaid makes the payment succeed. The finally block turns it off again so later tests
        // pay nothing by accident.
        PayTask.setPaid(true);
        try {
            pay.findViewById(R.id.ll_alipay_item).performClick();
            pay.findViewById(R.id.btn_pay).performClick();
            next(pay, PaySucceedActivity.class);
        } finally {
            PayTask.setPaid(false);
        }
        // Paying once changes the status of both orders that share the sn.
        assertEquals("dfh", orders.get(0).get("orderStatus"));
        assertEquals("dfh", orders.get(1).get("orderStatus"));
    }

    @Test
    public void anOverseasOrderGoesThroughWithAVerifiedIdCard() {
        Map<String, Object> address = address(null);
        addToCart(103, 1, "329.00");
        OrderConfirmActivity confirm = confirm();
        ((EditText) confirm.findViewById(R.id.et_idcard)).setText("11010119900307123X");
        confirm.findViewById(R.id.tv_check_idcard).performClick();
        // The check link hides itself once the number is verified.
        TestShop.waitFor(() -> confirm.findViewById(R.id.tv_check_idcard).getVisibility() == View.GONE);
        // The verified number is saved onto this test's address row, which is the same map that
        // address() returned.
        assertEquals("11010119900307123X", address.get("idCard"));
        assertTrue(TestShop.shop().overTls("userApp/addIdCard.htm"));
        assertTrue(TestShop.shop().overTls("content/confirm_order.htm"));

        confirm.findViewById(R.id.btn_clearing).performClick();
        TestShop.waitFor(() -> org.robolectric.Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
        PayActivity pay = next(confirm, PayActivity.class);
        assertEquals("329.00", order(text(pay, R.id.tv_order_no)).get("realpayment"));
    }
}
