/*
 * Robolectric tests that drive the product screen and the cart screen against the shop data held
 * by TestShop, and check both the views and the shop's "cart" rows behind them. Every test starts
 * from logIn, which empties this member's cart rows and resets the static select-all flag, so
 * nothing from an earlier test carries over. The static helpers follow the app's own paths:
 * addToCart sends the product screen's request, detail opens the screen through JumpUi, and
 * openCart goes through the main screen's tab. Each helper then waits for the screen's list to
 * arrive before returning. CheckoutTest, CollectTest and CouponTest reuse PERSON, logIn and these
 * helpers.
 */
package com.bravilio.mobile.ui.activity.user;

import static com.bravilio.shop.TestShop.text;
import static com.bravilio.shop.TestShop.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bravilio.customer.data.entity.ProductQuantityNumPriceEntity;
import com.bravilio.mobile.R;
import com.bravilio.mobile.jump.JumpUi;
import com.bravilio.mobile.request.AddShoppingCartRequest;
import com.bravilio.mobile.ui.activity.MainActivity;
import com.bravilio.mobile.ui.activity.product.ProductDetailActivity;
import com.bravilio.mobile.ui.views.FlowLayout;
import com.bravilio.mobile.variable.GobalVariable;
import com.bravilio.mobile.utils.ShoppingCartCountUtil;
import com.bravilio.shop.TestShop;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14 and 15: adding to the cart from the product screen; the cart, reached by the main screen's cart tab. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Id of the logged-in member. Row values are compared with equals against the boxed Integer
     * 1001, so a row that stored the id as a Long would not match.
     */
    static final int PERSON = 1001;

    @Before
    public void logIn() {
        // The tests rely on rows returning the shop's own list. Removing rows here empties this
        // member's cart, and every later read, such as cartRow, sees the result.
        TestShop.shop().rows("cart").removeIf(row -> row.get("memberId").equals(PERSON));
        // The flag is static, so it outlives an activity. Without this reset, a test that ended
        // with select-all ticked would change the totals and counts shown by the next cart.
        ShoppingCartCountUtil.isSelectAll = false;
        TestShop.logIn();
    }

    /** Puts a product in the person's cart as the product screen does (AddShoppingCartRequest, at a SKU's price). */
    static void addToCart(long productId, int quantity, String price) {
        ProductQuantityNumPriceEntity sku = new ProductQuantityNumPriceEntity();
        sku.setSelectNum(quantity);
        sku.setPriceDollar(price);
        // A one-element array lets the lambda set the flag, because a lambda can only capture
        // effectively final locals.
        boolean[] added = {false};
        new AddShoppingCartRequest(RuntimeEnvironment.getApplication(), () -> added[0] = true).request(productId, 1, sku);
        // The request's callback sets the flag. Waiting for it means the cart row exists before
        // any screen is opened.
        TestShop.waitFor(() -> added[0]);
    }

    /** Hands the screen's result back to the one that asked for it, as the system does when it closes. */
    static void giveResult(Activity from, Activity to) {
        // Takes the intent that "to" started for a result, so this can be called once for each
        // such start. That intent is then passed to receiveResult along with the result code and
        // data that "from" set.
        Intent asked = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(asked, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The cart as the cart tab opens it, once its list has come. */
    static ShoppingcartActivity openCart() {
        // setup() runs the activity through create, start and resume, so the tab's views exist
        // before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_lyt_shoppingcart).performClick();
        ShoppingcartActivity cart = next(main, ShoppingcartActivity.class);
        // Waits until the list shows at least one shop group, so this only returns for a non-empty
        // cart.
        TestShop.waitFor(() -> ((ListView) cart.findViewById(R.id.listview)).getChildCount() > 0);
        return cart;
    }

    /** The product row at this index of the shop group at that index. */
    static View row(Activity cart, int shop, int index) {
        // Waits until the group at index shop is laid out, because the list fills in after the
        // cart data arrives.
        TestShop.waitFor(() -> ((ListView) cart.findViewById(R.id.listview)).getChildCount() > shop);
        View group = ((ListView) cart.findViewById(R.id.listview)).getChildAt(shop);
        // Products sit inside their group's linearLayoutForListView in the order they were added.
        // For example, after adding 101 and then 102, row(cart, 0, 1) is product 102.
        return ((ViewGroup) group.findViewById(R.id.linearLayoutForListView)).getChildAt(index);
    }

    /**
     * Returns this member's first cart row for the product, or null when there is none. The tests
     * use that null to check that a row was never added or has been removed.
     */
    static Map<String, Object> cartRow(Object productId) {
        for (Map<String, Object> row : TestShop.shop().rows("cart")) {
            if (row.get("memberId").equals(PERSON) && row.get("contentId").equals(productId)) return row;
        }
        return null;
    }

    /** The product screen as the app opens it (JumpUi.jumpProductDetail), once its size and colour rows have come. */
    static ProductDetailActivity detail(int productId, String keywords) {
        // Going through JumpUi builds the intent with the app's own extras. The started intent is
        // then taken from the application's shadow and used to build the activity.
        JumpUi.jumpProductDetail(RuntimeEnvironment.getApplication(), productId, keywords, "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // The screen counts as ready once its size choices have been added to the flow layout.
        TestShop.waitFor(() -> ((FlowLayout) detail.findViewById(R.id.flowLayout_size)).getChildCount() > 0);
        return detail;
    }

    @Test
    public void addingFromTheProductScreenPutsItInTheCartAndTheBadgeCountsIt() {
        // One item is added beforehand, so the badge starts at "1".
        addToCart(101, 1, "128.00");
        ProductDetailActivity detail = detail(109, "SKU109");
        TestShop.waitFor(() -> text(detail, R.id.tv_cart_num).equals("1"));
        // The quantity starts at 1, so one plus click makes 2.
        detail.findViewById(R.id.ib_plus).performClick();
        assertEquals("2", text(detail, R.id.tv_number));
        detail.findViewById(R.id.btn_add_cart).performClick();
        // The badge sums quantities rather than rows: 1 already in the cart plus 2 added gives 3.
        TestShop.waitFor(() -> text(detail, R.id.tv_cart_num).equals("3"));
        assertEquals(detail.getString(R.string.add_shoppingcart_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_cart_num).getVisibility());
        // After a successful add, the quantity field goes back to 1.
        assertEquals("1", text(detail, R.id.tv_number));
        Map<String, Object> row = cartRow(109);
        assertEquals(2, row.get("quantity"));
        // The stored price is product 109's own price, whatever price was passed to addToCart
        // earlier.
        assertEquals("79.00", row.get("priceDollar"));
        // The note records the default colour and size chosen on the screen, as text.
        assertEquals("颜色：标准装，尺寸：10片", row.get("note"));
    }

    @Test
    public void aQuantityOfNoneIsRefusedAndALoggedOutPersonGoesToLogin() {
        ProductDetailActivity detail = detail(109, "SKU109");
        // Two minus clicks from 1 bring the quantity down to 0, which the screen allows while the
        // add button refuses it.
        detail.findViewById(R.id.ib_minus).performClick();
        detail.findViewById(R.id.ib_minus).performClick();
        assertEquals("0", text(detail, R.id.tv_number));
        detail.findViewById(R.id.btn_add_cart).performClick();
        assertEquals(detail.getString(R.string.purchase_number_null_text), ShadowToast.getTextOfLatestToast());

        // With no user set, the add button sends the person to LoginActivity and never reaches the
        // shop, so no cart row appears.
        GobalVariable.user = null;
        detail.findViewById(R.id.btn_add_cart).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, cartRow(109));
    }

    @Test
    public void cartTabShowsTheCartGroupedByShopAndEditsIt() {
        // Both products belong to the same shop, so they share group 0: product 101 is row 0 and
        // product 102 is row 1.
        addToCart(101, 1, "128.00");
        addToCart(102, 2, "69.00");
        ShoppingcartActivity cart = openCart();
        View group = ((ListView) cart.findViewById(R.id.listview)).getChildAt(0);
        assertEquals("自营", ((TextView) group.findViewById(R.id.tv_sellerName)).getText().toString());
        assertEquals("洁面乳 120g", ((TextView) row(cart, 0, 1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2", ((TextView) row(cart, 0, 1).findViewById(R.id.tv_number)).getText().toString());

        // A plus click updates the shop row first and the displayed number after that, so each
        // change is waited for separately.
        row(cart, 0, 0).findViewById(R.id.ib_plus).performClick();
        TestShop.waitFor(() -> cartRow(101).get("quantity").equals(2));
        TestShop.waitFor(() -> ((TextView) row(cart, 0, 0).findViewById(R.id.tv_number)).getText().toString().equals("2"));
        // A minus click takes product 102 from 2 down to 1.
        row(cart, 0, 1).findViewById(R.id.ib_minus).performClick();
        TestShop.waitFor(() -> ((TextView) row(cart, 0, 1).findViewById(R.id.tv_number)).getText().toString().equals("1"));
        assertEquals(1, cartRow(102).get("quantity"));

        // Removing asks for confirmation in a dialog, and btn_pos confirms it.
        row(cart, 0, 0).findViewById(R.id.iv_remove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        TestShop.waitFor(() -> cart.getString(R.string.remove_product_succeed_text).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, cartRow(101));
        // Waits until the group holds a single row. After that, row 0 is the product that used to
        // be row 1.
        TestShop.waitFor(() -> ((ViewGroup) row(cart, 0, 0).getParent()).getChildCount() == 1);
        assertEquals("洁面乳 120g", ((TextView) row(cart, 0, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void totalsFollowTheSelectionAndQuantitiesAndAnInvalidRowCantBeSelected() {
        addToCart(101, 1, "128.00");
        addToCart(102, 2, "69.00");
        // Product 103 is made sold out below, to show how the cart treats an invalid row.
        addToCart(103, 1, "329.00");
        Map<String, Object> soldOut = null;
        for (Map<String, Object> p : TestShop.shop().rows("products")) {
            if (p.get("id").equals(103)) soldOut = p;
        }
        // put returns the old stock value, which the finally block puts back, because the products
        // rows are shared with the other tests.
        Object stock = soldOut.put("stock", 0);
        try {
            ShoppingcartActivity cart = openCart();
            // Nothing is selected when the cart opens, so the count is 0.
            assertEquals(cart.getString(R.string.clearing_text, "0"), text(cart, R.id.btn_clearing));
            CheckBox first = (CheckBox) row(cart, 0, 0).findViewById(R.id.cb_select);
            first.performClick();
            // Only product 101 is selected, so the total is 128.00 and the count is 1.
            assertEquals(cart.getString(R.string.total_rmb_text, "128.00"), text(cart, R.id.tv_total_rmb));
            assertEquals(cart.getString(R.string.clearing_text, "1"), text(cart, R.id.btn_clearing));

            cart.findViewById(R.id.cb_all).performClick();
            // Select-all skips the sold-out row. The total is 128.00 + 2 × 69.00 = 266.00, and the
            // count is the sum of quantities, 1 + 2 = 3.
            assertEquals(cart.getString(R.string.total_rmb_text, "266.00"), text(cart, R.id.tv_total_rmb));
            assertEquals(cart.getString(R.string.clearing_text, "3"), text(cart, R.id.btn_clearing));
            View invalid = row(cart, 0, 2);
            assertEquals(View.INVISIBLE, invalid.findViewById(R.id.cb_select).getVisibility());
            assertEquals(View.VISIBLE, invalid.findViewById(R.id.tv_failure).getVisibility());
            assertFalse(((CheckBox) invalid.findViewById(R.id.cb_select)).isChecked());

            // Raising product 102 to 3 gives 128.00 + 3 × 69.00 = 335.00 and a count of 4.
            row(cart, 0, 1).findViewById(R.id.ib_plus).performClick();
            TestShop.waitFor(() -> text(cart, R.id.tv_total_rmb).equals(cart.getString(R.string.total_rmb_text, "335.00")));
            assertEquals(cart.getString(R.string.clearing_text, "4"), text(cart, R.id.btn_clearing));

            // A second click on select-all clears every selection, including the ids kept in
            // ShoppingCartCountUtil.
            cart.findViewById(R.id.cb_all).performClick();
            assertEquals(cart.getString(R.string.clearing_text, "0"), text(cart, R.id.btn_clearing));
            assertTrue(ShoppingCartCountUtil.getIds().isEmpty());
        } finally {
            soldOut.put("stock", stock);
        }
    }
}
