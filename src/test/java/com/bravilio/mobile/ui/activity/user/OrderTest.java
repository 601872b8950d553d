/*
 * Tests the order screens against the test shop's orders rows for member 1001. The static helpers
 * open AllOrderActivity from a my page row, read rows and OrderEntity items straight from the list
 * adapter, and look orders up on the server side to compare. The tests cover the status tabs and
 * the detail screen, the buttons each status shows, deleting and confirming receipt through a
 * confirmation dialog, and the logistics web page. @Before creates the shop and logs in before any
 * screen opens.
 */
package com.bravilio.mobile.ui.activity.user;

import static com.bravilio.shop.TestShop.text;
import static com.bravilio.shop.TestShop.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravilio.customer.data.entity.OrderEntity;
import com.bravilio.mobile.R;
import com.bravilio.mobile.ui.activity.CheckLogisticsActivity;
import com.bravilio.mobile.ui.activity.MainActivity;
import com.bravilio.shop.TestShop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order list from the my page, order detail, deleting, confirming receipt and checking logistics. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Before
    public void logIn() {
        TestShop.shop();
        TestShop.logIn();
    }

    /** Opens the order list by one of the my page's order rows and waits for its orders. */
    static AllOrderActivity orders(int myPageRow) {
        // next expects the click to have started AllOrderActivity and returns it. The wait means
        // callers always get a loaded list, so a row whose status has no orders never satisfies
        // it.
        MainActivity main = TestShop.myPage();
        main.findViewById(myPageRow).performClick();
        AllOrderActivity orders = next(main, AllOrderActivity.class);
        TestShop.waitFor(() -> list(orders).getCount() > 0);
        return orders;
    }

    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.listview);
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a new row on each call, separate from the
        // views the ListView has on screen.
        return list.getAdapter().getView(position, null, list);
    }

    static OrderEntity order(ListView list, int position) {
        return (OrderEntity) list.getAdapter().getItem(position);
    }

    /** The first row showing an order in this status. */
    static int firstRow(ListView list, String status) {
        for (int i = 0; i < list.getCount(); i++) {
            if (order(list, i).getOrderStatus().equals(status)) return i;
        }
        // Throwing here stops a test from checking the wrong row when the seeded data lacks a
        // status.
        throw new AssertionError("no " + status + " order listed");
    }

    /** The test person's orders on the server, in this status ("" = all). */
    static List<Map<String, Object>> serverOrders(String status) {
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> o : TestShop.shop().rows("orders")) {
            // memberId has to be stored as an Integer, because Integer.equals never matches a
            // String "1001". An empty status keeps every order of the member.
            if (Integer.valueOf(1001).equals(o.get("memberId")) && (status.isEmpty() || status.equals(o.get("orderStatus")))) {
                orders.add(o);
            }
        }
        return orders;
    }

    static Map<String, Object> serverOrder(int id) {
        for (Map<String, Object> o : TestShop.shop().rows("orders")) {
            if (Integer.valueOf(id).equals(o.get("id"))) return o;
        }
        // Returns null when no stored order has this id; the delete test relies on that.
        return null;
    }

    private static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Taps a button of the first order listed, checks the dialog it opens and confirms it; waits for the order
     * to leave the list.
     */
    private static OrderEntity confirmOnFirstRow(AllOrderActivity orders, int button, int dialogTitle) {
        ListView list = list(orders);
        // The count is taken before the click, so the wait can tell when exactly one order has
        // left the list, for example 5 rows becoming 4.
        int before = list.getCount();
        OrderEntity order = order(list, 0);
        row(list, 0).findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(orders.getString(dialogTitle), ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        // btn_pos is the confirming button of the two-button dialog.
        dialog.findViewById(R.id.btn_pos).performClick();
        TestShop.waitFor(() -> list.getCount() == before - 1);
        return order;
    }

    @Test
    public void myPageOpensTheOrderListByStatusAndAnOrdersDetail() {
        AllOrderActivity orders = orders(R.id.ll_wait_receive);
        ListView list = list(orders);
        // ll_wait_receive opens the list filtered to yfh. Its length must match the member's yfh
        // orders, the tab's indicator must be shown, and the rows must hide their status label.
        assertEquals(serverOrders("yfh").size(), list.getCount());
        assertTrue(shown(orders.getWindow().getDecorView(), R.id.iv_order_wait_receive_indicator));
        assertFalse(shown(row(list, 0), R.id.tv_order_Status));

        orders.findViewById(R.id.rl_order_all).performClick();
        // Tapping the all tab reloads the list, whose length must reach the member's full order
        // count.
        TestShop.waitFor(() -> list.getCount() == serverOrders("").size());
        // the first unpaid order with a delivery address (a pickup order has none)
        int unpaid = firstRow(list, "wzf");
        // Starting from the first wzf row, this steps past rows that are not wzf or whose stored
        // order has no address. The seeded data must therefore list an unpaid order with an
        // address at or after that row.
        while (!order(list, unpaid).getOrderStatus().equals("wzf") || serverOrder(order(list, unpaid).getId()).get("address") == null) {
            unpaid++;
        }
        assertEquals(orders.getString(R.string.no_payment_text), text(row(list, unpaid), R.id.tv_order_Status));

        OrderEntity order = order(list, unpaid);
        Map<String, Object> onServer = serverOrder(order.getId());
        row(list, unpaid).findViewById(R.id.tv_order_detail).performClick();
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        TestShop.waitFor(() -> detail.findViewById(R.id.overScrollView).getVisibility() == View.VISIBLE);
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_orderNum).contains((String) onServer.get("orderNumber")));
        // The stored address is a map whose "address" entry holds the text that the detail line
        // must end with.
        String address = (String) ((Map<?, ?>) onServer.get("address")).get("address");
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_adress).endsWith(address));
        // The detail screen shows one child view per product of the order.
        assertEquals(order.getProduct().size(), ((ViewGroup) detail.findViewById(R.id.linearLayoutForListView)).getChildCount());
        assertTrue(shown(detail.getWindow().getDecorView(), R.id.btn_pay));

        // paying an unpaid order from the list opens the payment screen with that order
        row(list, unpaid).findViewById(R.id.tv_promptly_payment).performClick();
        PayActivity pay = next(orders, PayActivity.class);
        assertTrue(text(pay.getWindow().getDecorView(), R.id.tv_order_no).contains((String) onServer.get("orderNumber")));
    }

    /** Each status shows the row buttons OrderAdapter gives it, and the products' return button where a return is possible. */
    @Test
    public void rowButtonsFollowTheOrderStatus() {
        ListView list = list(orders(R.id.rl_all_order));
        // buttons and names are parallel arrays: index b pairs a view id with the word used in
        // expected.
        int[] buttons = {R.id.tv_detele_order, R.id.tv_promptly_payment, R.id.tv_check_logistics, R.id.tv_affirm_receive};
        // Each entry is a status followed by the buttons it must show, and every other button must
        // be hidden. dqr lists none, so all four buttons are hidden for it.
        String[][] expected = {
            {"wzf", "delete", "pay"}, {"dfh", "logistics"}, {"yfh", "logistics", "receive"}, {"dqr"},
            {"ysh", "delete", "logistics"}, {"dxf", "receive"}};
        List<String> names = Arrays.asList("delete", "pay", "logistics", "receive");
        for (String[] status : expected) {
            View row = row(list, firstRow(list, status[0]));
            List<String> want = Arrays.asList(status).subList(1, status.length);
            for (int b = 0; b < buttons.length; b++) {
                assertEquals(status[0] + " " + names.get(b), want.contains(names.get(b)), shown(row, buttons[b]));
            }
            assertTrue(shown(row, R.id.tv_order_detail));
            View product = ((ViewGroup) row.findViewById(R.id.linearLayoutForListView)).getChildAt(0);
            // The first product hides its return button for wzf and ysh orders and shows it for
            // every other status.
            boolean returnable = !status[0].equals("wzf") && !status[0].equals("ysh");
            assertEquals(status[0] + " return", returnable, shown(product, R.id.tv_product_return));
        }
        // an unpaid order's row, recycled for the order waiting for confirmation, keeps none of its buttons
        View recycled = list.getAdapter().getView(firstRow(list, "dqr"), row(list, firstRow(list, "wzf")), list);
        for (int button : buttons) {
            assertFalse(shown(recycled, button));
        }
    }

    @Test
    public void deletingAnUnpaidOrderAsksFirstAndDropsIt() {
        AllOrderActivity orders = orders(R.id.ll_no_payment);
        OrderEntity order = confirmOnFirstRow(orders, R.id.tv_detele_order, R.string.detele_order_text);
        assertEquals(orders.getString(R.string.order_delete_succeed), ShadowToast.getTextOfLatestToast());
        // The deleted order must be gone from the server rows, not only from the list.
        assertEquals(null, serverOrder(order.getId()));
    }

    @Test
    public void confirmingReceiptMovesAShippedOrderToReceived() {
        OrderEntity order = confirmOnFirstRow(orders(R.id.ll_wait_receive), R.id.tv_affirm_receive,
                R.string.order_receive_dialog_title);
        // After confirming, the order is stored with status ysh.
        assertEquals("ysh", serverOrder(order.getId()).get("orderStatus"));
    }

    /** The logistics screen loads the shop's logistics page of the order whose row was tapped. */
    @Test
    public void checkingLogisticsLoadsTheTappedOrdersPage() {
        AllOrderActivity orders = orders(R.id.rl_all_order);
        ListView list = list(orders);
        // Rows of both statuses carry the logistics button. Each tap must open
        // CheckLogisticsActivity, whose WebView loads the page ending in that order's id.
        for (String status : Arrays.asList("yfh", "dfh")) {
            int position = firstRow(list, status);
            row(list, position).findViewById(R.id.tv_check_logistics).performClick();
            CheckLogisticsActivity logistics = next(orders, CheckLogisticsActivity.class);
            assertEquals("http://m.shop.example/content/logistics.htm?id=" + order(list, position).getId(),
                    shadowOf((WebView) logistics.findViewById(R.id.wv_content)).getLastLoadedUrl());
        }
    }
}
