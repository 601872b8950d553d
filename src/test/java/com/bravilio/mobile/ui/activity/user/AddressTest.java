/*
 * Tests the delivery-address screens of a logged-in user against the test shop: the address list,
 * the edit form, the province, city and county picker, and deletion. Helpers open the list the way
 * the my page does and drive the region picker one level at a time. Other helpers call the address
 * requests directly to seed or read the server's state; each waits on an AtomicReference or
 * AtomicBoolean that the request's callback fills. The tests then compare what the screens show
 * with what the server stores, including the county id, postal code and street kept in the address
 * detail.
 */
package com.bravilio.mobile.ui.activity.user;

import static com.bravilio.shop.TestShop.text;
import static com.bravilio.shop.TestShop.next;
import static com.bravilio.mobile.ui.activity.ListScreens.assertToast;
import static com.bravilio.mobile.ui.activity.ListScreens.listView;
import static com.bravilio.mobile.ui.activity.ListScreens.myPage;
import static com.bravilio.mobile.ui.activity.ListScreens.returned;
import static com.bravilio.mobile.ui.activity.ListScreens.row;
import static com.bravilio.mobile.ui.activity.ListScreens.rowText;
import static com.bravilio.mobile.ui.activity.ListScreens.rowView;
import static com.bravilio.mobile.ui.activity.ListScreens.setText;
import static com.bravilio.mobile.ui.activity.ListScreens.started;
import static com.bravilio.mobile.ui.activity.ListScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravilio.customer.data.entity.AddressDetailEntity;
import com.bravilio.customer.data.entity.AddressEntity;
import com.bravilio.mobile.R;
import com.bravilio.mobile.request.AcquireAddressDetailRequest;
import com.bravilio.mobile.request.AddressSaveRequest;
import com.bravilio.mobile.request.MyAddressRequest;
import com.bravilio.mobile.ui.activity.SelectAreaInfoActivity;
import com.bravilio.shop.TestShop;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 25: the person's delivery addresses — list, add, edit, delete, the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void logIn() {
        // The shop is started first so that logIn has a server to reach.
        TestShop.shop();
        TestShop.logIn();
    }

    // ---- helpers ----

    /** The address list as the my page opens it (manage mode, MyFragment's intent). */
    private static AddressManageActivity addressList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class).putExtra("jump_key", 0);
        AddressManageActivity list = Robolectric.buildActivity(AddressManageActivity.class, intent).setup().get();
        // The list loads asynchronously; once at least one row shows, the server has answered,
        // since the logged-in user has seeded addresses.
        TestShop.waitFor(() -> listView(list, R.id.listview).getCount() > 0);
        return list;
    }

    /** Saves the form, which tells so and hands RESULT_OK back to the list. */
    private static void saved(EditAddressActivity form, AddressManageActivity list, int toast) {
        form.findViewById(R.id.btn_confirm).performClick();
        TestShop.waitFor(form::isFinishing);
        // Checks that the toast was shown at all, not that it is the latest toast.
        assertTrue(ShadowToast.showedToast(form.getString(toast)));
        returned(form, list, 0);
    }

    /** The names the region list shows, one level of the region tree. */
    private static String names(ListView lv) {
        StringBuilder names = new StringBuilder();
        // Counting starts after the header views, so the preset-region header row is left out of
        // the names.
        for (int i = lv.getHeaderViewsCount(); i < lv.getCount(); i++) names.append(rowText(lv, i, R.id.tv_region_name)).append(' ');
        return names.toString();
    }

    /** Runs the action and waits until the region list shows the next level. */
    private static void nextLevel(ListView lv, Runnable action) {
        String before = names(lv);
        action.run();
        // The level has changed once the shown names differ. For example, the province list
        // changes into that province's cities after the tap.
        TestShop.waitFor(() -> !names(lv).equals(before));
    }

    /** Picks province, city and county in the region screen the form opens, tapping each row by its name. */
    private static void chooseRegion(EditAddressActivity form, String province, String city, String county) {
        form.findViewById(R.id.ll_region).performClick();
        SelectAreaInfoActivity regions = started(form, SelectAreaInfoActivity.class, 0);
        ListView lv = listView(regions, R.id.lv_region);
        // Waits until the first level has loaded and contains the province before tapping it.
        TestShop.waitFor(() -> row(lv, R.id.tv_region_name, province) >= 0);
        nextLevel(lv, () -> tapRow(lv, R.id.tv_region_name, province));
        nextLevel(lv, () -> tapRow(lv, R.id.tv_region_name, city));
        // The county is the last level, so tapping it returns to the form rather than loading
        // another level; that is why there is no nextLevel wait here.
        tapRow(lv, R.id.tv_region_name, county);
        returned(regions, form, 0);
    }

    /** The person's addresses as the server lists them (default first). */
    private static List<AddressEntity> myAddresses() {
        AtomicReference<ArrayList<AddressEntity>> got = new AtomicReference<>();
        new MyAddressRequest(RuntimeEnvironment.getApplication(), got::set).request(false);
        // The reference stays null until the callback delivers the list, so a non-null value means
        // the request has answered.
        TestShop.waitFor(() -> got.get() != null);
        return got.get();
    }

    private static AddressEntity address(String consignee) {
        for (AddressEntity a : myAddresses()) {
            if (a.getName().equals(consignee)) return a;
        }
        // Gives null when no address has this consignee. Tests therefore use consignee names that
        // no other address uses.
        return null;
    }

    private static AddressDetailEntity detail(int id) {
        AtomicReference<AddressDetailEntity> got = new AtomicReference<>();
        new AcquireAddressDetailRequest(RuntimeEnvironment.getApplication(), got::set).request(id);
        TestShop.waitFor(() -> got.get() != null);
        return got.get();
    }

    /** A fresh address of the person's in Beijing's Dongcheng district, saved as the editor saves one. */
    private static AddressEntity freshAddress(String consignee) {
        AtomicBoolean saved = new AtomicBoolean();
        new AddressSaveRequest(RuntimeEnvironment.getApplication(), () -> saved.set(true))
                .request(0, consignee, "13900000002", "100010", 110000, 110100, 110101, "", "东四十条8号");
        TestShop.waitFor(saved::get);
        // The address is read back from the server by consignee name, so the caller gets the
        // server's id for it.
        return address(consignee);
    }

    // ---- the job ----

    @Test
    public void theMyPageListsTheDefaultFirstAndAddsAnAddress() {
        AddressManageActivity list = next(myPage(R.id.rl_receive_address), AddressManageActivity.class);
        ListView lv = listView(list, R.id.listview);
        // At least two rows are needed: the seeded default and another, to show that only the
        // first carries the default tag.
        TestShop.waitFor(() -> lv.getCount() >= 2);
        // the seeded default (the person's second address) comes first, with its tag
        assertEquals("小白", rowText(lv, 0, R.id.tv_name));
        // The list masks the phone number, keeping only its first three and last four digits.
        assertEquals("138****0001", rowText(lv, 0, R.id.tv_phone));
        assertEquals("广东省深圳市南山区粤海街道科技园南区8栋1203", rowText(lv, 0, R.id.tv_address));
        assertEquals(View.VISIBLE, rowView(lv, 0).findViewById(R.id.tv_default_address).getVisibility());
        assertEquals(View.GONE, rowView(lv, 1).findViewById(R.id.tv_default_address).getVisibility());

        list.findViewById(R.id.tv_right_btn).performClick();
        EditAddressActivity form = started(list, EditAddressActivity.class, 0);
        assertEquals(list.getString(R.string.add_address_text), text(form, R.id.tv_title));
        setText(form, R.id.et_consignee, "张三丰");
        setText(form, R.id.et_phone, "13912345678");
        setText(form, R.id.et_postalservice_code, "518000");
        chooseRegion(form, "广东省", "深圳市", "南山区");
        // The region field joins the province, city and county names.
        assertEquals("广东省深圳市南山区", text(form, R.id.tv_region));
        setText(form, R.id.et_street, "蛇口街道");
        setText(form, R.id.et_address_detail, "海上世界3栋");
        saved(form, list, R.string.add_address_succeed);
        TestShop.waitFor(() -> row(lv, R.id.tv_name, "张三丰") >= 0);
        // The list's address line joins the region, the street and the detail.
        assertEquals("广东省深圳市南山区蛇口街道海上世界3栋", rowText(lv, row(lv, R.id.tv_name, "张三丰"), R.id.tv_address));
        AddressEntity added = address("张三丰");
        // A newly added address is not made the default.
        assertEquals("N", added.getIsDefault());
        AddressDetailEntity detail = detail(added.getId());
        // The county picked by name is stored in the detail as its numeric id.
        assertEquals(440305, detail.getCountyId());
        assertEquals("518000", detail.getCode());
        assertEquals("蛇口街道", detail.getStree());
    }

    @Test
    public void anAddressIsEditedWithThePresetRegionThenDeletedThroughTheDialog() {
        int id = freshAddress("李四").getId();
        AddressManageActivity list = addressList();
        ListView lv = listView(list, R.id.listview);
        tapRow(lv, R.id.tv_name, "李四");
        EditAddressActivity form = started(list, EditAddressActivity.class, 0);
        // Tapping a row hands the address id to the form under addressId_key.
        assertEquals(id, form.getIntent().getIntExtra("addressId_key", 0));
        // The form stays hidden until the address detail has loaded, so its fields are read only
        // after the scroll view shows.
        TestShop.waitFor(() -> form.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("李四", text(form, R.id.et_consignee));
        assertEquals("北京市北京市东城区", text(form, R.id.tv_region));

        // the region screen offers the address's own province, city and county on its header row
        form.findViewById(R.id.ll_region).performClick();
        SelectAreaInfoActivity regions = started(form, SelectAreaInfoActivity.class, 0);
        ListView lv2 = listView(regions, R.id.lv_region);
        View header = regions.findViewById(R.id.rl_selected_region);
        TextView preset = (TextView) header.findViewById(R.id.tv_region_name);
        TestShop.waitFor(() -> lv2.getCount() > 1);
        // At the province and city levels, the header row offers the address's own region. Tapping
        // the header moves to the next level just as tapping that row would, and at the county
        // level it shows the county.
        for (int level = 0; level < 2; level++) {
            assertEquals(View.VISIBLE, header.getVisibility());
            assertEquals("北京市", preset.getText().toString());
            nextLevel(lv2, header::performClick);
        }
        assertEquals("东城区", preset.getText().toString());
        // Picking a different county sends the new region back to the form.
        tapRow(lv2, R.id.tv_region_name, "朝阳区");
        returned(regions, form, 0);
        assertEquals("北京市北京市朝阳区", text(form, R.id.tv_region));
        setText(form, R.id.et_address_detail, "光华路1号");
        saved(form, list, R.string.alter_address_succeed);
        TestShop.waitFor(() -> row(lv, R.id.tv_address, "北京市北京市朝阳区光华路1号") >= 0);
        // The edit changed the stored county id, not only the text shown.
        assertEquals(110105, detail(id).getCountyId());

        int position = row(lv, R.id.tv_name, "李四");
        // Deletion is on long press; the listener is called directly with the row's view and its
        // position.
        lv.getOnItemLongClickListener().onItemLongClick(lv, rowView(lv, position), position, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.address_remove_title), ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        dialog.findViewById(R.id.btn_pos).performClick();
        // The row disappears once the server has deleted the address and the list has reloaded.
        TestShop.waitFor(() -> row(lv, R.id.tv_name, "李四") < 0);
        assertEquals(null, address("李四"));
    }

    // ---- rules ----

    @Test
    public void theFormChecksEachFieldInOrderAndAnUnchangedEditSendsNothing() {
        AddressEntity fresh = freshAddress("赵六");
        // The count is taken first so the test can show that none of the refused saves added an
        // address.
        int before = myAddresses().size();
        AddressManageActivity list = addressList();
        list.findViewById(R.id.tv_right_btn).performClick();
        EditAddressActivity form = started(list, EditAddressActivity.class, 0);
        View confirm = form.findViewById(R.id.btn_confirm);

        // Each tap shows the toast for the first field that fails, in order: consignee, empty
        // phone, invalid phone, postal code, region, detail.
        confirm.performClick();
        assertToast(R.string.input_consignee_null);
        setText(form, R.id.et_consignee, "王五");
        confirm.performClick();
        assertToast(R.string.phone_num_null_message);
        setText(form, R.id.et_phone, "1391234567");
        confirm.performClick();
        assertToast(R.string.phone_invalid_message);
        setText(form, R.id.et_phone, "13912345678");
        // A five-digit postal code is refused, but an empty one is accepted, because clearing it
        // moves the check on to the region.
        setText(form, R.id.et_postalservice_code, "51800");
        confirm.performClick();
        assertToast(R.string.postalservice_code_invalid);
        setText(form, R.id.et_postalservice_code, "");
        confirm.performClick();
        assertToast(R.string.region_null);
        chooseRegion(form, "北京市", "北京市", "东城区");
        confirm.performClick();
        assertToast(R.string.address_detail_null);
        assertFalse(form.isFinishing());
        assertEquals(before, myAddresses().size());

        tapRow(listView(list, R.id.listview), R.id.tv_name, "赵六");
        EditAddressActivity edit = started(list, EditAddressActivity.class, 0);
        TestShop.waitFor(() -> edit.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        // Saving an edit with nothing changed shows a toast instead of sending; the form stays
        // open and the stored address is unchanged.
        edit.findViewById(R.id.btn_confirm).performClick();
        assertToast(R.string.alter_not_text);
        assertFalse(edit.isFinishing());
        assertEquals(fresh.getAddress(), address("赵六").getAddress());
    }
}
