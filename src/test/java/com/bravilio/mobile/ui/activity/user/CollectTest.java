/*
 * Tests favourites: the product screen's two favourite controls toggle the same state in the
 * shop's "collects" rows, and the favourites list reached from the main screen's "my" tab shows,
 * opens and removes them. Setup first deletes this member's favourites, then logs in through
 * CartTest.
 */
package com.bravilio.mobile.ui.activity.user;

import static com.bravilio.shop.TestShop.text;
import static com.bravilio.mobile.ui.activity.user.CartTest.PERSON;
import static com.bravilio.shop.TestShop.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bravilio.mobile.R;
import com.bravilio.mobile.ui.activity.MainActivity;
import com.bravilio.mobile.ui.activity.product.ProductDetailActivity;
import com.bravilio.shop.TestShop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 13: favouring and un-favouring a product on its screen, and the favourites list. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @Before
    public void logIn() {
        // Clears this member's favourites before logging in, so every test starts with none.
        TestShop.shop().rows("collects").removeIf(c -> c.get("memberId").equals(PERSON));
        new CartTest().logIn();
    }

    /**
     * Checks the shop data directly rather than the screen, so the toggles can be verified without
     * waiting for a reload.
     */
    private static boolean collected(int productId) {
        return TestShop.shop().rows("collects").stream()
                .anyMatch(c -> c.get("memberId").equals(PERSON) && c.get("contentId").equals(productId));
    }

    @Test
    public void theProductScreenTogglesAFavouriteAndTheListRemovesItOnLongPress() {
        ProductDetailActivity detail = CartTest.detail(109, "SKU109");
        assertEquals(detail.getString(R.string.collect_text), text(detail, R.id.tv_collect));
        // tv_collect and tv_bottom_collect change the same state. One click adds the favourite,
        // the other removes it, and the third click adds it back so the list below has a row.
        detail.findViewById(R.id.tv_collect).performClick();
        TestShop.waitFor(() -> text(detail, R.id.tv_collect).equals(detail.getString(R.string.yet_collect_text)));
        assertTrue(collected(109));
        detail.findViewById(R.id.tv_bottom_collect).performClick();
        TestShop.waitFor(() -> text(detail, R.id.tv_collect).equals(detail.getString(R.string.collect_text)));
        assertFalse(collected(109));
        detail.findViewById(R.id.tv_collect).performClick();
        TestShop.waitFor(() -> collected(109));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_lyt_my).performClick();
        // Running the main looper lets the "my" tab finish building its views before rl_my_collect
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_my_collect).performClick();
        MyCollectActivity mine = next(main, MyCollectActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.listview);
        TestShop.waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("补水面膜 10片", text(row, R.id.tv_title));
        assertEquals(mine.getString(R.string.unit_rmb_text, "79.00"), text(row, R.id.tv_p_price));
        list.performItemClick(row, 0, 0);
        // A tap opens the product screen with the product id in the productId_Key extra.
        assertEquals(109, shadowOf(mine).getNextStartedActivity().getIntExtra("productId_Key", 0));

        // The long-press listener is called directly with the row and its position.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // Once the last favourite is removed, the list is replaced by the empty message.
        TestShop.waitFor(() -> mine.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        assertEquals(mine.getString(R.string.collect_null_text), text(mine, R.id.tv_message));
        assertFalse(collected(109));
    }
}
