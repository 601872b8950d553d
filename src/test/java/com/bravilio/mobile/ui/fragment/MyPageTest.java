/*
 * Checks the my tab of the main screen against the shop server's data. openMyPage waits until the
 * page shows the server's summary. The tests then compare its text and badges with counts taken
 * from server rows, tap each row and inspect the Intent it starts, and drive the daily sign-in
 * through fresh accounts whose points start at zero. Dialog text is read straight from
 * ShadowDialog, and the sign-in state is read from the drawable resource the button was created
 * from.
 */
package com.bravilio.mobile.ui.fragment;

import static com.bravilio.shop.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bravilio.mobile.R;
import com.bravilio.mobile.request.SignDayRequest;
import com.bravilio.mobile.ui.activity.FeedbackListActivity;
import com.bravilio.mobile.ui.activity.MainActivity;
import com.bravilio.mobile.ui.activity.distribution.AccountDetailActivity;
import com.bravilio.mobile.ui.activity.distribution.MyDistributionActivity;
import com.bravilio.mobile.ui.activity.distribution.MyExtendQrcodeActivity;
import com.bravilio.mobile.ui.activity.distribution.WithdrawApplyRecordActivity;
import com.bravilio.mobile.ui.activity.user.AddressManageActivity;
import com.bravilio.mobile.ui.activity.user.AllOrderActivity;
import com.bravilio.mobile.ui.activity.user.AlterPasswordActivity;
import com.bravilio.mobile.ui.activity.user.MyCollectActivity;
import com.bravilio.mobile.ui.activity.user.MyCouponActivity;
import com.bravilio.mobile.ui.activity.user.MyInformationActivity;
import com.bravilio.mobile.ui.activity.user.MyIntegralActivity;
import com.bravilio.mobile.ui.activity.user.MyMessageActivity;
import com.bravilio.mobile.ui.activity.user.ProductReturnApplyActivity;
import com.bravilio.mobile.ui.activity.user.Screens;
import com.bravilio.mobile.variable.GobalVariable;
import com.bravilio.shop.TestShop;
import com.bravilio.shop.User;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The my page: the person's summary, its rows, and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    /** The main screen on its my tab, once the page has the server's answer. */
    public static MainActivity openMyPage() {
        // myPage already waits for GobalVariable.my; the extra wait on the nickname makes sure the
        // fragment has also drawn it.
        MainActivity main = TestShop.myPage();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frameLayout) instanceof MyFragment);
        TestShop.waitFor(() -> text(main, R.id.tv_nickName).length() > 0);
        return main;
    }

    /** Opens the my page, taps one of its rows and starts the screen the row asks for. */
    public static <T extends Activity> T openFromMyPage(int row, Class<T> screen) {
        MainActivity main = openMyPage();
        main.findViewById(row).performClick();
        // Starts the screen with the exact Intent the row sent, so any extras the row added reach
        // it.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The message of the shown alert (not the wait dialog), or null. */
    private static String alert() {
        // Walks every dialog shown so far and skips the closed ones. Only alerts have txt_msg, so
        // the wait dialog never matches; the first showing alert's message is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.txt_msg) != null) {
                return ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString();
            }
        }
        return null;
    }

    /**
     * Counts rows of the named server list owned by me whose key equals value. Ids go through
     * String.valueOf so a number matches its text, while value.equals means a Boolean false only
     * matches a stored Boolean false.
     */
    private static int mine(String list, User me, String key, Object value) {
        int n = 0;
        for (Map<String, Object> row : TestShop.shop().rows(list)) {
            if (String.valueOf(me.id).equals(String.valueOf(row.get("memberId"))) && value.equals(row.get(key))) n++;
        }
        return n;
    }

    /**
     * A zero count must hide the badge entirely; above zero the badge must be visible and show the
     * number, so 3 orders show "3".
     */
    private static void assertBadge(int count, TextView badge) {
        assertEquals(count > 0 ? View.VISIBLE : View.GONE, badge.getVisibility());
        if (count > 0) assertEquals(String.valueOf(count), badge.getText().toString());
    }

    @Before
    public void openTheShop() {
        TestShop.shop();
    }

    @Test
    public void showsThePersonsSummaryFromTheServer() {
        TestShop.logIn();
        MainActivity main = openMyPage();
        User me = TestShop.shop().user("13800000001");
        assertEquals(me.nickName, text(main, R.id.tv_nickName));
        assertEquals(String.valueOf(me.points), text(main, R.id.tv_integral));
        assertEquals(main.getString(R.string.unit_rmb_text, me.balance), text(main, R.id.tv_balance));
        // Only coupons not yet used are counted.
        assertEquals(String.valueOf(mine("memberCoupons", me, "used", false)), text(main, R.id.tv_coupon));
        // Each badge counts the server's orders of one order status.
        assertBadge(mine("orders", me, "orderStatus", "wzf"), (TextView) main.findViewById(R.id.tv_no_payment_num));
        assertBadge(mine("orders", me, "orderStatus", "dfh"), (TextView) main.findViewById(R.id.tv_wait_sendout_num));
        assertBadge(mine("orders", me, "orderStatus", "yfh"), (TextView) main.findViewById(R.id.tv_wait_receive_num));
        // Only a distributor sees the distribution block and can tap the balance.
        boolean distributor = "Y".equals(me.distributor);
        assertEquals(distributor ? View.VISIBLE : View.GONE, main.findViewById(R.id.ll_distribution).getVisibility());
        assertEquals(distributor, main.findViewById(R.id.ll_balance).isClickable());
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so each call sees only the start
     * caused by its own tap. The Intent is returned so callers can check its extras.
     */
    private static Intent opens(Activity main, int row, Class<?> screen) {
        main.findViewById(row).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void rowsOpenTheirScreens() {
        TestShop.logIn();
        MainActivity main = openMyPage();
        opens(main, R.id.rl_user, MyInformationActivity.class);
        opens(main, R.id.rl_setting, MyInformationActivity.class);
        opens(main, R.id.ll_coupon, MyCouponActivity.class);
        opens(main, R.id.ll_integral, MyIntegralActivity.class);
        // The all-orders row passes an empty status; each status row passes its own key, the same
        // one its badge counts.
        assertEquals("", opens(main, R.id.rl_all_order, AllOrderActivity.class).getStringExtra("orderStatus_key"));
        assertEquals("wzf", opens(main, R.id.ll_no_payment, AllOrderActivity.class).getStringExtra("orderStatus_key"));
        assertEquals("dfh", opens(main, R.id.ll_wait_sendout, AllOrderActivity.class).getStringExtra("orderStatus_key"));
        assertEquals("yfh", opens(main, R.id.ll_wait_receive, AllOrderActivity.class).getStringExtra("orderStatus_key"));
        opens(main, R.id.ib_my_message, MyMessageActivity.class);
        opens(main, R.id.rl_my_message, MyMessageActivity.class);
        opens(main, R.id.rl_my_collect, MyCollectActivity.class);
        // The -1 default tells a missing extra apart from a 0 that was actually passed; the same
        // holds for type_key below.
        assertEquals(0, opens(main, R.id.rl_receive_address, AddressManageActivity.class).getIntExtra("jump_key", -1));
        opens(main, R.id.rl_alter_pwd, AlterPasswordActivity.class);
        opens(main, R.id.rl_question_feedback, FeedbackListActivity.class);
        opens(main, R.id.rl_apply_turnback, ProductReturnApplyActivity.class);
        opens(main, R.id.rl_apply_withdraw, WithdrawApplyRecordActivity.class);
        opens(main, R.id.rl_my_distribution, MyDistributionActivity.class);
        opens(main, R.id.rl_extend_qrcode, MyExtendQrcodeActivity.class);
        // the balance opens its detail for a distributor, as the person is
        assertEquals(0, opens(main, R.id.ll_balance, AccountDetailActivity.class).getIntExtra("type_key", -1));
    }

    @Test
    public void signingInAddsTheDaysPointsOnce() {
        // A new account starts at 0 points and not yet signed in, so the 5-point gain can only
        // come from this test.
        User me = TestShop.shop().user(Screens.newLoggedInAccount("654321"));
        MainActivity main = openMyPage();
        ImageButton sign = (ImageButton) main.findViewById(R.id.ib_signin);
        // getCreatedFromResId tells which drawable the button shows, which is the only sign-in
        // state the view exposes.
        assertEquals(R.drawable.signin_icon, shadowOf(sign.getDrawable()).getCreatedFromResId());
        assertEquals("0", text(main, R.id.tv_integral));

        sign.performClick();
        TestShop.waitFor(() -> alert() != null);
        assertEquals("签到成功，获得5积分", alert());
        assertEquals("5", text(main, R.id.tv_integral));
        // The server's User for this phone must hold the 5 points as well, not only the page.
        assertEquals(5, me.points);
        assertEquals(R.drawable.yet_signin_icon, shadowOf(sign.getDrawable()).getCreatedFromResId());

        // signed today: the page says so itself and asks the server nothing
        ShadowDialog.reset();
        sign.performClick();
        // There is no waitFor here: the refusal must appear at once, without waiting for the
        // server.
        assertEquals(main.getString(R.string.yet_sign_message), alert());
        assertEquals(5, me.points);
        // the app started again: the page shows its saved copy first, then the server's answer
        GobalVariable.my = null;
        MainActivity later = openMyPage();
        // Waits for the server's value, because the saved copy may be shown first.
        TestShop.waitFor(() -> "5".equals(text(later, R.id.tv_integral)));
        assertEquals(R.drawable.yet_signin_icon,
                shadowOf(((ImageButton) later.findViewById(R.id.ib_signin)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void signInBeforeThePersonsSummaryHasLoadedDoesNothing() {
        TestShop.logIn();
        // Built directly instead of through myPage, which would wait for the summary before
        // returning.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_lyt_my).performClick();
        // Runs the tab switch now, so the fragment and its sign-in button exist before the tap.
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.ib_signin).performClick();
        // With no summary loaded yet, the tap shows no alert.
        assertNull(alert());
        // Waits for the summary so the page's own request has answered before the test ends.
        TestShop.waitFor(() -> GobalVariable.my != null);
    }

    @Test
    public void aSecondSignInTheSameDayIsRefusedWithTheServersMessage() {
        User me = TestShop.shop().user(Screens.newLoggedInAccount("654321"));
        MainActivity main = openMyPage();
        // the page was loaded before the person signed in on another phone
        AtomicReference<String> other = new AtomicReference<>();
        // Signs in through the request directly, as another phone would, while the open page still
        // holds its unsigned copy.
        new SignDayRequest(RuntimeEnvironment.getApplication(), new SignDayRequest.SignDayCallback() {
            @Override
            public void onSignDaySucceed(String signScore, String message) {
                other.set(message);
            }

            @Override
            public void onSignDayFail(String message) {
            }
        }).request();
        TestShop.waitFor(() -> other.get() != null);

        // The page still believes the person has not signed in, so it asks the server, which
        // refuses with its own message.
        main.findViewById(R.id.ib_signin).performClick();
        TestShop.waitFor(() -> alert() != null);
        assertEquals("您今天已经签到过了，明天再来吧", alert());
        // The points stay at the 5 from the first sign-in, and the page, never reloaded, still
        // shows 0.
        assertEquals(5, me.points);
        assertEquals("0", text(main, R.id.tv_integral));
    }
}
