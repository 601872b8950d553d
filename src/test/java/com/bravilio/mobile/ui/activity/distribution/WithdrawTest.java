/*
 * Tests the withdrawal flow. The balance detail opens WithdrawActivity, where an account type is
 * picked in a dialog, the amount, account and name are filled in, an SMS code is requested from
 * the shop and the form is submitted. Every test uses the same seeded phone number, whose balance
 * and latest code are read from TestShop rather than from the screens. One test checks the local
 * checks in order, each refused without closing the screen, and then a code refused by the server.
 * The under-100 test lowers the shop balance and puts it back in finally.
 */
package com.bravilio.mobile.ui.activity.distribution;

import static com.bravilio.shop.TestShop.text;
import static com.bravilio.mobile.ui.activity.distribution.DistributionTest.myPage;
import static com.bravilio.shop.TestShop.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravilio.mobile.R;
import com.bravilio.mobile.ui.activity.MainActivity;
import com.bravilio.shop.TestShop;
import com.bravilio.shop.User;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing from the balance (over https) and the withdrawal records. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * The seeded user whose balance, captcha and records all tests read.
     */
    private static final String PHONE = "13800000001";

    /** The balance detail, opened from the my page once it has loaded. */
    private static AccountDetailActivity balanceDetail(MainActivity main) {
        main.findViewById(R.id.ll_balance).performClick();
        AccountDetailActivity account = next(main, AccountDetailActivity.class);
        // tv_balance is empty until the answer arrives, and the withdraw screen opened next relies
        // on it.
        TestShop.waitFor(() -> !text(account, R.id.tv_balance).isEmpty());
        return account;
    }

    private static WithdrawActivity withdraw(AccountDetailActivity account) {
        account.findViewById(R.id.tv_my_withdraw).performClick();
        return next(account, WithdrawActivity.class);
    }

    private static void set(WithdrawActivity w, int id, String value) {
        ((TextView) w.findViewById(id)).setText(value);
    }

    /** Picks an account type in WithdrawtypeDialog: 0 WeChat, 1 Alipay, 2 bank card. */
    private static void accountType(WithdrawActivity w, int position) {
        w.findViewById(R.id.ll_withdraw_type).performClick();
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ll_type);
        // The row view comes from getView with a null convertView, and the position doubles as the
        // id; the dialog's listener receives both.
        types.performItemClick(types.getAdapter().getView(position, null, types), position, position);
    }

    /** Asks for the SMS code over https and returns the one the server sent to the phone. */
    private static String sendCode(WithdrawActivity w) {
        w.findViewById(R.id.tv_send_code).performClick();
        // The send button turning disabled is the sign that the request went out; the code is then
        // taken from the shop, not from the screen.
        TestShop.waitFor(() -> !w.findViewById(R.id.tv_send_code).isEnabled());
        return TestShop.shop().captcha(PHONE);
    }

    private static void submitRefused(WithdrawActivity w, int message) {
        // Resolves the resource to its text and checks it through the String overload.
        submitRefused(w, w.getString(message));
    }

    private static void submitRefused(WithdrawActivity w, String message) {
        // Without the reset an earlier toast would satisfy the wait at once and the check would
        // compare the wrong message.
        ShadowToast.reset();
        w.findViewById(R.id.btn_submit).performClick();
        TestShop.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A refused submit must leave the withdraw screen open.
        assertFalse(w.isFinishing());
    }

    @Test
    public void withdrawalLeavesTheBalanceAndIsListedInTheRecords() {
        User person = TestShop.shop().user(PHONE);
        // BigDecimal is used because the balance is a string and the comparison below has to be
        // exact.
        BigDecimal before = new BigDecimal(person.balance);
        AccountDetailActivity account = balanceDetail(myPage());
        WithdrawActivity w = withdraw(account);
        assertEquals("¥" + person.balance, text(w, R.id.tv_balance));
        // Position 1 is Alipay; choosing it shows the name row, which the other types may hide.
        accountType(w, 1);
        assertEquals("支付宝", text(w, R.id.tv_withdraw_type));
        assertEquals(View.VISIBLE, w.findViewById(R.id.ll_name).getVisibility());
        set(w, R.id.et_withdraw_money, "100");
        set(w, R.id.et_name, "王小白");
        set(w, R.id.et_withdraw_account, "xiaobai@alipay.example");
        set(w, R.id.et_send_code, sendCode(w));
        // After the server accepts, both the withdraw screen and the balance detail below it
        // finish.
        w.findViewById(R.id.btn_submit).performClick();
        TestShop.waitFor(w::isFinishing);
        assertTrue(account.isFinishing());
        // equals compares scale too: subtract keeps the larger scale, so a balance of "500.00"
        // gives 400.00, which equals new BigDecimal("400.00").
        assertEquals(before.subtract(new BigDecimal(100)), new BigDecimal(person.balance));

        WithdrawSucceedActivity succeed = next(w, WithdrawSucceedActivity.class);
        // The success screen shows the amount as typed, while the record below shows it with two
        // decimals.
        assertEquals("提现金额：¥100", text(succeed, R.id.tv_withdraw_money));
        succeed.findViewById(R.id.btn_check_record).performClick();
        WithdrawApplyRecordActivity records = next(succeed, WithdrawApplyRecordActivity.class);
        ListView list = (ListView) records.findViewById(R.id.listview);
        TestShop.waitFor(() -> list.getCount() > 0);
        // Position 0 is the newest record, the withdrawal just made, and it is still awaiting
        // review.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("¥100.00", ((TextView) newest.findViewById(R.id.tv_withdrawapply_money)).getText().toString());
        assertEquals("支付宝", ((TextView) newest.findViewById(R.id.tv_withdrawapply_type)).getText().toString());
        assertEquals("xiaobai@alipay.example", ((TextView) newest.findViewById(R.id.tv_withdrawapply_account)).getText().toString());
        assertEquals("待审核", ((TextView) newest.findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void eachCheckRefusesInItsOrderAndTheServerRefusesAWrongCode() {
        WithdrawActivity w = withdraw(balanceDetail(myPage()));
        String balance = TestShop.shop().user(PHONE).balance;
        // One more than the balance, e.g. "500.00" gives "501.00", so this amount cannot be
        // withdrawn.
        String over = new BigDecimal(balance).add(BigDecimal.ONE).toPlainString();
        // Each row's message is what the fields left by the earlier rows produce, and its value is
        // filled in afterwards to pass that check. So "." gives the null-amount message, the
        // over-balance amount gives withdraw_money_error, and 99 gives the under-100 message.
        // Reordering rows changes which message each submit shows. A null value means switching
        // the type alone moves on to the next check.
        Object[][] checks = {
            // the account type, the check's message, then the field filled in to pass it
            {0, R.string.withdraw_money_null, R.id.et_withdraw_money, "."},  // a lone point is no amount
            {0, R.string.withdraw_money_null, R.id.et_withdraw_money, over},
            {0, R.string.withdraw_money_error, R.id.et_withdraw_money, "99"},
            {0, R.string.withdraw_money_error_less, R.id.et_withdraw_money, "100"},
            {0, R.string.withdraw_account_null, 0, null},  // WeChat asks for no name
            {2, R.string.bank_name_null, R.id.et_bank_name, "招商银行"},
            {2, R.string.open_account_address_null, R.id.et_open_account_address, "深圳南山支行"},
            {2, R.string.name_null, 0, null},
            {1, R.string.name_null, R.id.et_name, "王小白"},
            {1, R.string.withdraw_account_null, R.id.et_withdraw_account, "xiaobai@alipay.example"},
            {1, R.string.captcha_null_text, 0, null},
        };
        for (Object[] check : checks) {
            // The type is picked again before every submit, because the checks that apply differ
            // by type.
            accountType(w, (Integer) check[0]);
            submitRefused(w, (Integer) check[1]);
            // A 0 id goes with a null value, so nothing is set for those rows.
            if (check[3] != null) set(w, (Integer) check[2], (String) check[3]);
        }
        // The last row left type 1 chosen, so the bank-only fields are hidden.
        assertEquals(View.GONE, w.findViewById(R.id.ll_bank).getVisibility());

        set(w, R.id.et_send_code, "0" + sendCode(w));
        // Prefixing "0" makes a code the server does not accept; it answers with its own text,
        // hence the String overload.
        submitRefused(w, "验证码错误");
        // A refused withdrawal leaves the shop balance as it was.
        assertEquals(balance, TestShop.shop().user(PHONE).balance);
    }

    @Test
    public void balanceDetailRefusesAWithdrawalUnder100() {
        User person = TestShop.shop().user(PHONE);
        String balance = person.balance;
        // Below the 100 minimum; the finally block puts the seeded balance back even when an
        // assertion fails.
        person.balance = "35.50";
        try {
            AccountDetailActivity account = balanceDetail(myPage());
            assertEquals("35.50", text(account, R.id.tv_balance));
            account.findViewById(R.id.tv_my_withdraw).performClick();
            assertEquals(account.getString(R.string.not_withdraw), ShadowToast.getTextOfLatestToast());
            // The refusal only shows a toast; no withdraw screen is started.
            assertNull(shadowOf(account).getNextStartedActivity());
        } finally {
            person.balance = balance;
        }
    }
}
