/*
 * Tests the message list opened from the my page against the test shop's messages rows. messageIds
 * reads the server side for member 1001. It gives the expected count before the screen opens, and
 * after a long press and the confirming dialog it shows that the first message is gone from the
 * server as well as from the list. A new account must see the empty view with its message instead.
 */
package com.bravilio.mobile.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.bravilio.customer.data.entity.MyMessageEntity;
import com.bravilio.mobile.R;
import com.bravilio.mobile.ui.fragment.MyPageTest;
import com.bravilio.shop.TestShop;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Messages: the person's list, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageTest {

    private static List<Object> messageIds() {
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> m : TestShop.shop().rows("messages")) {
            // memberId is compared as a string, so it matches whether it is stored as a number or
            // as text.
            if ("1001".equals(String.valueOf(m.get("memberId")))) ids.add(m.get("id"));
        }
        return ids;
    }

    @Before
    public void openTheShop() {
        TestShop.shop();
    }

    @Test
    public void listsThePersonsMessagesAndDeletesOne() {
        TestShop.logIn();
        int count = messageIds().size();
        MyMessageActivity screen = MyPageTest.openFromMyPage(R.id.rl_my_message, MyMessageActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // Waiting for the exact count checks that the list shows every message of the member.
        TestShop.waitFor(() -> list.getCount() == count);
        MyMessageEntity first = (MyMessageEntity) list.getItemAtPosition(0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(first.getTitle(), TestShop.text(row, R.id.tv_message_title));
        assertEquals(first.getContent(), TestShop.text(row, R.id.tv_message_content));

        // The long-click listener is called directly for position 0, and the confirmation dialog
        // it opens is then read back as ShadowDialog's latest dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.remove_message), TestShop.text(confirm.getWindow().getDecorView(), R.id.txt_title));
        confirm.findViewById(R.id.btn_pos).performClick();
        TestShop.waitFor(() -> list.getCount() == count - 1);
        // The check runs on the server rows and on every remaining list item, so a list that only
        // hid the row, or a server that only dropped it, both fail.
        assertFalse(messageIds().contains(first.getId()));
        for (int i = 0; i < list.getCount(); i++) {
            assertFalse(((MyMessageEntity) list.getItemAtPosition(i)).getId() == first.getId());
        }
    }

    @Test
    public void aNewPersonHasNoMessages() {
        Screens.newLoggedInAccount("654321");
        MyMessageActivity screen = MyPageTest.openFromMyPage(R.id.rl_my_message, MyMessageActivity.class);
        View empty = screen.findViewById(R.id.ll_null);
        TestShop.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.message_null_text), TestShop.text(empty, R.id.tv_message));
    }
}
