/*
 * Drives the return flow end to end against the shop server that runs inside the test JVM. Every
 * test starts logged in, then moves from screen to screen by clicking views by resource id and
 * starting each requested activity with TestShop.next. The first test files a return for a product
 * on the wait-for-delivery list. It fills the form and attaches a gallery photo, then checks the
 * row the server stored, and finally hands the result back to the order list and follows the
 * product's button to the return's state. The second test opens the returns list from the my page
 * and follows one entry to its state and to its order.
 */
package com.bravilio.mobile.ui.activity.user;

import static com.bravilio.shop.TestShop.text;
import static com.bravilio.shop.TestShop.next;
import static com.bravilio.mobile.ui.activity.user.OrderTest.list;
import static com.bravilio.mobile.ui.activity.user.OrderTest.order;
import static com.bravilio.mobile.ui.activity.user.OrderTest.row;
import static com.bravilio.mobile.ui.activity.user.OrderTest.serverOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravilio.customer.data.entity.MyReturnApplyEntity;
import com.bravilio.customer.data.entity.OrderProductEntity;
import com.bravilio.customer.data.entity.Photos;
import com.bravilio.mobile.R;
import com.bravilio.mobile.ui.activity.MainActivity;
import com.bravilio.mobile.ui.activity.product.ReturnSalesActivity;
import com.bravilio.mobile.ui.activity.product.ReturnStateActivity;
import com.bravilio.shop.TestShop;

import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Applying for a return from the order list, the list of returns and a return's state. */
@RunWith(RobolectricTestRunner.class)
public class ReturnTest {

    /**
     * Runs before each test, so every test starts from an emptied local database with the seeded
     * person logged in.
     */
    @Before
    public void logIn() {
        TestShop.shop();
        TestShop.logIn();
    }

    /**
     * Finds the server's stored return whose id matches, or returns null. Both sides go through
     * String.valueOf, so an id held as a number still matches the same id held as text.
     */
    private static Map<String, Object> serverReturn(Object id) {
        for (Map<String, Object> r : TestShop.shop().rows("returns")) {
            if (String.valueOf(r.get("id")).equals(String.valueOf(id))) return r;
        }
        return null;
    }

    /** The return button of the given product of the given order row. */
    private static TextView returnButton(ListView orders, int row, int product) {
        // The product index is used both as the child of this group and as the index into the
        // order's getProduct() list, so the two must line up.
        ViewGroup products = (ViewGroup) row(orders, row).findViewById(R.id.linearLayoutForListView);
        return (TextView) products.getChildAt(product).findViewById(R.id.tv_product_return);
    }

    private static void tapItem(ListView list, int position) {
        // Builds the item's view from the adapter and hands it to performItemClick with id 0,
        // which calls the list's item click listener as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    @Test
    public void aReturnWithAPhotoIsFiledAndTheOrderListShowsItsState() throws Exception {
        AllOrderActivity orders = OrderTest.orders(R.id.ll_wait_sendout);
        ListView list = list(orders);
        // The test always works on the last order shown.
        int row = list.getCount() - 1;
        // Starts at the first product and skips any whose return id is already non-empty, so the
        // chosen product still offers the apply button; the order needs at least one such product.
        int product = 0;
        while (!order(list, row).getProduct().get(product).getReturnId().isEmpty()) product++;
        OrderProductEntity line = order(list, row).getProduct().get(product);
        assertEquals(orders.getString(R.string.apply_return_text), returnButton(list, row, product).getText().toString());
        returnButton(list, row, product).performClick();
        // Only peeked, not taken, so next() below still finds this Intent; it is kept to send the
        // apply screen's result back to the order list later.
        Intent applyIntent = shadowOf(orders).peekNextStartedActivity();
        ReturnSalesActivity apply = next(orders, ReturnSalesActivity.class);
        // the screen's title and the product's title are two views
        assertEquals(apply.getString(R.string.apply_return_text), text(apply.findViewById(R.id.rl_title), R.id.tv_title));
        assertEquals(line.getTitle(), text(apply.findViewById(R.id.ll_product), R.id.tv_title));

        // Picks the not-received and exchange options, then opens the reason picker dialog.
        apply.findViewById(R.id.rb_n_receive).performClick();
        apply.findViewById(R.id.rb_exchange).performClick();
        apply.findViewById(R.id.rl_return_why).performClick();
        // Taps the third reason (index 2); the next line checks the text it puts on the form.
        tapItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_reason), 2);
        assertEquals("发错货", text(apply.getWindow().getDecorView(), R.id.tv_why));
        ((TextView) apply.findViewById(R.id.et_return_desc)).setText("外箱压坏");

        // a photo from the gallery, cropped and uploaded
        GridView photos = (GridView) apply.findViewById(R.id.gv_photos);
        // Tapping the first grid cell opens the photo source dialog, and its tv_photo choice
        // starts a pick for result.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        Intent gallery = shadowOf(apply).getNextStartedActivityForResult().intent;
        // The app names in EXTRA_OUTPUT the file it expects the image in, so the test writes an 8
        // by 8 JPEG at that path before the result arrives.
        Uri cropped = gallery.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data Intent; the photo exists only in the file written above.
        shadowOf(apply).receiveResult(gallery, Activity.RESULT_OK, null);
        // Two cells mean the upload has answered: cell 0 is then the uploaded photo, holding the
        // path the server gave it.
        TestShop.waitFor(() -> photos.getAdapter().getCount() == 2);
        String photo = ((Photos) photos.getAdapter().getItem(0)).getPath();
        assertTrue(photo.startsWith("http://m.mall.example/upload/return/"));
        // the form shows the photo as the shop serves it back
        ImageView shown = (ImageView) photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_photo);
        // A drawable appears only once the image has been loaded back from that path.
        TestShop.waitFor(() -> shown.getDrawable() != null);

        apply.findViewById(R.id.btn_submit).performClick();
        // The screen finishes only after the server accepts the return; the result code and the
        // toast are checked afterwards.
        TestShop.waitFor(apply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        assertEquals(apply.getString(R.string.return_apply_succeed), ShadowToast.getTextOfLatestToast());
        // Keeps the last returns row for this product's extend_id. If none matches, filed stays
        // null and the next line throws.
        Map<String, Object> filed = null;
        for (Map<String, Object> r : TestShop.shop().rows("returns")) {
            if (r.get("extend_id").equals(line.getExtend_id())) filed = r;
        }
        // The two N flags come from the not-received and exchange options tapped earlier.
        assertEquals("N", filed.get("isGetgood"));
        assertEquals("N", filed.get("isReturn"));
        assertEquals("发错货", filed.get("reason"));
        assertEquals("外箱压坏", filed.get("remark"));
        assertEquals(photo, filed.get("image"));

        // back on the order list, which reloads: the product's button now shows the return's state
        shadowOf(orders).receiveResult(applyIntent, shadowOf(apply).getResultCode(), shadowOf(apply).getResultIntent());
        // A final copy of product for the lambda, since the loop above changed product.
        final int p = product;
        TestShop.waitFor(() -> !order(list, row).getProduct().get(p).getReturnId().isEmpty());
        assertEquals(orders.getString(R.string.return_state_text), returnButton(list, row, product).getText().toString());
        returnButton(list, row, product).performClick();
        ReturnStateActivity state = next(orders, ReturnStateActivity.class);
        // The state screen shows its scroll view only after its data has arrived.
        TestShop.waitFor(() -> state.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        // Checked with contains, so other text on the label around the time does not fail the
        // test.
        assertTrue(text(state.getWindow().getDecorView(), R.id.tv_apply_time).contains((String) filed.get("createdTime")));
    }

    @Test
    public void returnsListShowsAReturnsStateAndItsOrder() {
        MainActivity main = TestShop.myPage();
        main.findViewById(R.id.rl_apply_turnback).performClick();
        ProductReturnApplyActivity returns = next(main, ProductReturnApplyActivity.class);
        ListView list = list(returns);
        // Counts the server's returns whose memberId equals Integer 1001; the list must end up
        // with exactly that many rows.
        long mine = TestShop.shop().rows("returns").stream().filter(r -> Integer.valueOf(1001).equals(r.get("memberId"))).count();
        TestShop.waitFor(() -> list.getCount() == mine);
        // The first entry's id and parent order id are looked up on the server below.
        MyReturnApplyEntity entry = (MyReturnApplyEntity) list.getAdapter().getItem(0);
        View row = row(list, 0);

        // Both buttons come from the same row view, and each start is taken with next in turn.
        row.findViewById(R.id.tv_return_apply_ck_state).performClick();
        ReturnStateActivity state = next(returns, ReturnStateActivity.class);
        TestShop.waitFor(() -> state.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        View screen = state.getWindow().getDecorView();
        assertTrue(text(screen, R.id.tv_apply_time).contains((String) serverReturn(entry.getId()).get("createdTime")));
        // Expects the first return to be waiting for audit.
        assertEquals(state.getString(R.string.return_apply_audit_await), text(screen, R.id.tv_apply_message));

        row.findViewById(R.id.tv_order_detail).performClick();
        OrderDetailActivity detail = next(returns, OrderDetailActivity.class);
        TestShop.waitFor(() -> detail.findViewById(R.id.overScrollView).getVisibility() == View.VISIBLE);
        // The detail screen must show the order number of the return's parent order.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_orderNum)
                .contains((String) serverOrder(entry.getParentOrderId()).get("orderNumber")));
    }
}
