/*
 * Covers the feedback list and the publish form. The first test opens the list from my page and
 * checks the order tab's rows: their order, the masked sender, the time and the replies. It then
 * switches to a type with no questions, publishes from the form started for result with request
 * code 0, and hands the result back through returned. Finally it expects the new question at the
 * top of the shopping tab. The second test walks the form's checks in order (content, phone
 * present, phone valid, email present, email valid), filling one more field each time. chooseType
 * and onlyChecked find chips in flowLayout by their text.
 */
package com.bravilio.mobile.ui.activity;

import static com.bravilio.shop.TestShop.text;
import static com.bravilio.shop.TestShop.next;
import static com.bravilio.mobile.ui.activity.ListScreens.assertToast;
import static com.bravilio.mobile.ui.activity.ListScreens.listView;
import static com.bravilio.mobile.ui.activity.ListScreens.loaded;
import static com.bravilio.mobile.ui.activity.ListScreens.myPage;
import static com.bravilio.mobile.ui.activity.ListScreens.returned;
import static com.bravilio.mobile.ui.activity.ListScreens.row;
import static com.bravilio.mobile.ui.activity.ListScreens.rowText;
import static com.bravilio.mobile.ui.activity.ListScreens.rowView;
import static com.bravilio.mobile.ui.activity.ListScreens.setText;
import static com.bravilio.mobile.ui.activity.ListScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bravilio.mobile.R;
import com.bravilio.shop.TestShop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 33: feedback — the list by type with the shop's replies, and publishing a question; the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void logIn() {
        // Starts the shop and logs in before each test; the form test builds the list directly and
        // does not go through my page.
        TestShop.shop();
        TestShop.logIn();
    }

    /** Taps the type chip showing this name on the publish form. */
    private static void chooseType(PublishFeedbackActivity form, String name) {
        // Every child of the flow layout is cast to CheckBox, so any other kind of child throws
        // ClassCastException.
        ViewGroup chips = (ViewGroup) form.findViewById(R.id.flowLayout);
        for (int i = 0; i < chips.getChildCount(); i++) {
            CheckBox chip = (CheckBox) chips.getChildAt(i);
            if (chip.getText().toString().equals(name)) {
                // Clicking toggles only this chip; the test then expects the form itself to clear
                // the previously checked one.
                chip.performClick();
                return;
            }
        }
        // The test fails when no chip shows the name.
        throw new AssertionError("no type " + name);
    }

    /** Whether only the chip showing this name is checked. */
    private static boolean onlyChecked(PublishFeedbackActivity form, String name) {
        ViewGroup chips = (ViewGroup) form.findViewById(R.id.flowLayout);
        for (int i = 0; i < chips.getChildCount(); i++) {
            CheckBox chip = (CheckBox) chips.getChildAt(i);
            // Returns false for a checked chip with another name and for the named chip left
            // unchecked; with both "订单相关" and "购物问题" checked it gives false, and when no chip
            // shows the name and none is checked it gives true.
            if (chip.isChecked() != chip.getText().toString().equals(name)) return false;
        }
        return true;
    }

    @Test
    public void aPublishedQuestionShowsInItsTypesList() {
        FeedbackListActivity list = next(myPage(R.id.rl_question_feedback), FeedbackListActivity.class);
        ListView lv = listView(list, R.id.listview);
        // The list loads asynchronously, so the rows are read only after the second question has
        // arrived.
        TestShop.waitFor(() -> row(lv, R.id.tv_content, "订单能修改收货地址吗？") >= 0);
        // the order tab first: newest first, the sender masked (the email when no phone), with the shop's replies
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_order_related_indicator).getVisibility());
        assertEquals("下单后多久能发货？", rowText(lv, 0, R.id.tv_content));
        assertEquals("138****0001", rowText(lv, 0, R.id.tv_user));
        assertEquals("2026-12-01 09:30", rowText(lv, 0, R.id.tv_time));
        // The second question's position is looked up by its text rather than assumed, since only
        // the first row's order is asserted.
        int second = row(lv, R.id.tv_content, "订单能修改收货地址吗？");
        assertEquals("xi****@example.com", rowText(lv, second, R.id.tv_user));
        ViewGroup replies = (ViewGroup) rowView(lv, second).findViewById(R.id.linearLayoutForListView);
        // The reply rows read their sender from tv_replyer and their text from tv_replyer_content;
        // the second row holds the last reply checked.
        assertEquals(2, replies.getChildCount());
        assertEquals("客服阿杰", ((TextView) replies.getChildAt(1).findViewById(R.id.tv_replyer)).getText().toString());
        assertEquals("已为您修改完成。", ((TextView) replies.getChildAt(1).findViewById(R.id.tv_replyer_content)).getText().toString());

        // a type nobody asked about yet shows the empty view naming it
        list.findViewById(R.id.rl_other_problem).performClick();
        // Switching tabs reloads asynchronously, so the test waits for the empty view before
        // reading its message.
        TestShop.waitFor(() -> list.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        assertEquals("还没有关于“其他问题”的反馈", text(list, R.id.tv_message));

        list.findViewById(R.id.btn_publish).performClick();
        // The form opens with the order type checked even though the list last showed another
        // type.
        PublishFeedbackActivity form = started(list, PublishFeedbackActivity.class, 0);
        assertTrue(onlyChecked(form, "订单相关"));
        chooseType(form, "购物问题");
        assertTrue(onlyChecked(form, "购物问题"));
        setText(form, R.id.et_content, "奶粉可以开发票吗？");
        setText(form, R.id.et_phone, "13800000001");
        setText(form, R.id.et_email, "xiaobai@example.com");
        form.findViewById(R.id.btn_submit).performClick();
        // The form finishes only after the server accepts the question, hence the wait on
        // isFinishing.
        TestShop.waitFor(form::isFinishing);
        // Hands the form's result back under request code 0; loaded then waits for the list's
        // reload dialog to close before the next tab is tapped.
        returned(form, list, 0);
        loaded();

        list.findViewById(R.id.rl_shopping_problem).performClick();
        // Waits both for rows and for the new question on top, since rows of the earlier tab can
        // still be showing.
        TestShop.waitFor(() -> lv.getCount() > 0 && rowText(lv, 0, R.id.tv_content).equals("奶粉可以开发票吗？"));
        // The phone entered as "13800000001" shows as "138****0001": the first three and last four
        // digits are kept.
        assertEquals("138****0001", rowText(lv, 0, R.id.tv_user));
        assertEquals(0, ((ViewGroup) rowView(lv, 0).findViewById(R.id.linearLayoutForListView)).getChildCount());
        // A position above 0 means the seeded question sits below the new one, so the list runs
        // newest first.
        assertTrue(row(lv, R.id.tv_content, "海外直邮商品需要身份证吗？") > 0);
    }

    @Test
    public void theFormChecksEachFieldInOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackListActivity.class);
        // The list is built straight from an intent, as the form checks need no my page.
        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class, intent).setup().get();
        list.findViewById(R.id.btn_publish).performClick();
        PublishFeedbackActivity form = started(list, PublishFeedbackActivity.class, 0);
        View submit = form.findViewById(R.id.btn_submit);

        // An empty content gives the content toast, and so does "  " below, so whitespace-only
        // content counts as empty.
        submit.performClick();
        assertToast(R.string.problem_content_null);
        setText(form, R.id.et_content, "  ");
        submit.performClick();
        assertToast(R.string.problem_content_null);
        setText(form, R.id.et_content, "积分怎么用？");
        submit.performClick();
        assertToast(R.string.phone_num_null_message);
        // An eleven-digit number starting with 2 is rejected, while "13800000001" passes.
        setText(form, R.id.et_phone, "23800000001");
        submit.performClick();
        assertToast(R.string.phone_invalid_message);
        setText(form, R.id.et_phone, "13800000001");
        submit.performClick();
        assertToast(R.string.email_null);
        // An address without a dot in its domain is rejected.
        setText(form, R.id.et_email, "xiaobai@example");
        submit.performClick();
        assertToast(R.string.email_invalid);
        // After every failed check the form is still open.
        assertFalse(form.isFinishing());
    }
}
