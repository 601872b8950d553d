/*
 * Drives the login, two-step registration and password-reset screens under Robolectric against the
 * test shop, starting each test from a fresh install with nobody logged in. Helpers type into the
 * screens' fields and tap their buttons. Each test follows the started activity with next or
 * nextController, then waits on a screen finishing or on a toast, because the server answers
 * asynchronously. It checks what the app keeps (the logged-in user, saved preferences, the local
 * database) and what the shop recorded: whether a request went over TLS, the stored user and
 * password, and the SMS code it issued.
 */
package com.bravilio.mobile.ui.activity.user;

import static com.bravilio.mobile.ui.activity.user.Screens.click;
import static com.bravilio.mobile.ui.activity.user.Screens.newAccount;
import static com.bravilio.mobile.ui.activity.user.Screens.newPhone;
import static com.bravilio.shop.TestShop.next;
import static com.bravilio.mobile.ui.activity.user.Screens.string;
import static com.bravilio.mobile.ui.activity.ListScreens.setText;
import static com.bravilio.mobile.ui.activity.user.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.bravilio.customer.data.db.DBinitialize;
import com.bravilio.customer.data.entity.UserEntity;
import com.bravilio.customer.help.manager.SharedPreferencesHelp;
import com.bravilio.mobile.R;
import com.bravilio.mobile.ui.activity.MainActivity;
import com.bravilio.mobile.variable.GobalVariable;
import com.bravilio.shop.TestShop;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Getting in: log in (job 1), register with an SMS code (job 2), reset a forgotten password (job 3). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Toast texts sent back by the shop's server and matched verbatim by waitForToast; they are
     * not string resources, so only the shop decides them.
     */
    private static final String WRONG_LOGIN = "用户名或密码错误";
    private static final String WRONG_CODE = "验证码错误";

    @Before
    public void loggedOut() {
        // Runs before every test so that no login state, preferences or database rows carry over
        // from one test into the next.
        TestShop.freshInstall();
    }

    /** Types the account and password on the login screen and taps log in. */
    private static void logIn(LoginActivity login, String account, String password) {
        setText(login, R.id.et_accounts, account);
        setText(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
    }

    /** Fills register step two and taps register. */
    private static void register(RegisterSteptwoActivity two, String code, String password, String again) {
        setText(two, R.id.et_captcha, code);
        setText(two, R.id.et_pwd, password);
        setText(two, R.id.et_again_pwd, again);
        click(two, R.id.btn_register);
    }

    /**
     * Gives a six-digit code that always differs from the issued one: "111111" when the code is
     * "000000", otherwise "000000", so a wrong-code case can never match by chance.
     */
    private static String otherCode(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void logInFromTheMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_lyt_my);
        LoginActivity login = next(main, LoginActivity.class);
        // The spaces around the number are deliberate: the saved loginName is asserted below
        // without them, so login trims the account field.
        logIn(login, " 13800000001 ", "123456");

        // Login completes asynchronously; the screen finishing is the sign that the server
        // accepted it and the user state is set.
        TestShop.waitFor(login::isFinishing);
        assertTrue(GobalVariable.isLogin());
        assertEquals(1001, GobalVariable.user.getId());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("13800000001", SharedPreferencesHelp.getInstance(app).getValue("loginName", null));
        // Only the account name is remembered; no password key may be stored.
        assertNull(SharedPreferencesHelp.getInstance(app).getValue("loginPwd", null));
        assertTrue(TestShop.shop().overTls("userApp/login.htm"));
        // The user the server returned is also written to the local database, whose first row
        // holds the same id.
        assertEquals(1001, DBinitialize.queryList(app, UserEntity.class).get(0).getId());
    }

    @Test
    public void loginMarksABlankFieldAndShowsTheServersWordOnAWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An account of only a space counts as empty: a toast names the field and its row gets a
        // shake animation. The same holds for the password below.
        logIn(login, " ", "123456");
        assertEquals(string(R.string.phone_num_null_message), ShadowToast.getTextOfLatestToast());
        assertNotNull(login.findViewById(R.id.rl_user_accounts).getAnimation());
        logIn(login, "13800000001", " ");
        assertEquals(string(R.string.pwd_null_message), ShadowToast.getTextOfLatestToast());
        assertNotNull(login.findViewById(R.id.rl_pwd).getAnimation());
        // No dialog means no progress dialog appeared, so both blank checks ran before any request
        // was sent.
        assertNull("nothing is sent", ShadowDialog.getLatestDialog());

        logIn(login, "13800000001", "654321");
        // A wrong password does reach the server, whose own message comes back as a toast; the
        // screen stays open and nobody is logged in.
        waitForToast(WRONG_LOGIN);
        assertFalse(GobalVariable.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerInTwoStepsThenLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_go_register);
        RegisterSteponeActivity one = next(login, RegisterSteponeActivity.class);
        String phone = newPhone();
        setText(one, R.id.et_accounts, phone);
        click(one, R.id.btn_next_step);

        // The controller is kept, not just the activity, so the test can later take step two
        // through pause, stop and destroy.
        ActivityController<RegisterSteptwoActivity> screen = TestShop.nextController(one, RegisterSteptwoActivity.class);
        RegisterSteptwoActivity two = screen.get();
        // The code comes from the shop, which records the code it sent to each phone number.
        register(two, TestShop.shop().captcha(phone), "abc123", "abc123");
        TestShop.waitFor(two::isFinishing);
        // Finishing step two also closes step one, so the user is back on the login screen.
        assertTrue(one.isFinishing());
        screen.pause().stop().destroy();
        // Destroying step two must unregister its observer on the SMS content URI; the assertion
        // fails if an observer outlives the screen.
        assertTrue("the SMS observer goes with the screen", shadowOf(two.getContentResolver()).getContentObservers(Uri.parse("content://sms/")).isEmpty());
        assertEquals(string(R.string.regist_succeed_text), ShadowToast.getTextOfLatestToast());
        assertTrue(TestShop.shop().overTls("userApp/register.htm"));

        // The login activity, still open behind the register screens, now logs in with the new
        // account.
        logIn(login, phone, "abc123");
        TestShop.waitFor(login::isFinishing);
        assertEquals(phone, GobalVariable.user.getMember());
    }

    @Test
    public void registerRefusesAMalformedPhoneAMissingOrWrongCodeAndTwoDifferentPasswords() {
        RegisterSteponeActivity one = Robolectric.buildActivity(RegisterSteponeActivity.class).setup().get();
        // Seven digits are too short for a phone number, so step one shows a toast and starts no
        // activity.
        setText(one, R.id.et_accounts, "1380000");
        click(one, R.id.btn_next_step);
        assertEquals(string(R.string.phone_invalid_message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(one).getNextStartedActivity());

        String phone = newPhone();
        setText(one, R.id.et_accounts, phone);
        click(one, R.id.btn_next_step);
        RegisterSteptwoActivity two = next(one, RegisterSteptwoActivity.class);
        register(two, "", "abc123", "abc123");
        assertEquals(string(R.string.captcha_null_text), ShadowToast.getTextOfLatestToast());

        String code = TestShop.shop().captcha(phone);
        // Even with a valid code, two different passwords are refused on the screen before
        // anything is sent.
        register(two, code, "abc123", "abc124");
        assertEquals(string(R.string.regist_againPassword_wrong_message), ShadowToast.getTextOfLatestToast());

        // A wrong code is refused by the server, not by the screen: the toast is the server's own
        // and the shop holds no user for the phone.
        register(two, otherCode(code), "abc123", "abc123");
        waitForToast(WRONG_CODE);
        assertFalse(two.isFinishing());
        assertNull(TestShop.shop().user(phone));
    }

    @Test
    public void theSmsCountdownHoldsTheResendButtonUntilItEnds() {
        RegisterSteponeActivity one = Robolectric.buildActivity(RegisterSteponeActivity.class).setup().get();
        String phone = newPhone();
        setText(one, R.id.et_accounts, phone);
        click(one, R.id.btn_next_step);
        RegisterSteptwoActivity two = next(one, RegisterSteptwoActivity.class);
        TextView resend = (TextView) two.findViewById(R.id.tv_acquire_captcha);
        // Idling the main looper lets the countdown's first tick run; the countdown starts at 59
        // seconds and disables the resend link.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(resend.isEnabled());
        assertEquals("59秒后重新获取", resend.getText().toString());

        // After 58 more simulated seconds the countdown is still running. Two more seconds take it
        // past its end, which re-enables the link with its resend label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(resend.isEnabled());
        assertEquals(string(R.string.register_resend_captcha), resend.getText().toString());

        // a resend sends a new code, which is the one that registers, and holds the button again
        resend.performClick();
        // The resend request runs asynchronously, and the link disabling again shows that a new
        // code was issued. Registering with the code the shop now holds proves the latest code is
        // the one accepted.
        TestShop.waitFor(() -> !resend.isEnabled());
        register(two, TestShop.shop().captcha(phone), "abc123", "abc123");
        TestShop.waitFor(two::isFinishing);
        assertNotNull(TestShop.shop().user(phone));
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithIt() {
        // newAccount registers a user with the given password and returns that user's phone
        // number.
        String phone = newAccount("old123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_retrieve_ps);
        RetrievePasswordStepOneActivity one = next(login, RetrievePasswordStepOneActivity.class);
        setText(one, R.id.et_accounts, phone);
        click(one, R.id.tv_acquire_captcha);
        TestShop.waitFor(() -> !one.findViewById(R.id.tv_acquire_captcha).isEnabled());
        setText(one, R.id.et_captcha, TestShop.shop().captcha(phone));
        // Changing the number after the code was requested has no effect: the reset still applies
        // to the number the code was sent to, as the later login with that number shows.
        setText(one, R.id.et_accounts, newPhone());  // an edited number: the code's number stays
        click(one, R.id.btn_next);

        RetrievePasswordStepTwoActivity two = next(one, RetrievePasswordStepTwoActivity.class);
        setText(two, R.id.et_pwd, "new456");
        setText(two, R.id.et_again_password, "new456");
        click(two, R.id.btn_ok);
        TestShop.waitFor(two::isFinishing);
        assertTrue(one.isFinishing());
        assertEquals(string(R.string.activate_password_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue(TestShop.shop().overTls("userApp/forget.htm"));

        // After the reset the old password is refused and the new one is accepted.
        logIn(login, phone, "old123");
        waitForToast(WRONG_LOGIN);
        logIn(login, phone, "new456");
        TestShop.waitFor(login::isFinishing);
        assertTrue(GobalVariable.isLogin());
    }

    @Test
    public void resetRefusesAMalformedPhoneAMissingOrWrongCodeAndTwoDifferentPasswords() {
        String phone = newAccount("old123");
        RetrievePasswordStepOneActivity one = Robolectric.buildActivity(RetrievePasswordStepOneActivity.class).setup().get();
        // A number starting with 2 is not a valid mobile number; no request is made, so the code
        // link stays enabled.
        setText(one, R.id.et_accounts, "23800000001");
        click(one, R.id.tv_acquire_captcha);
        assertEquals(string(R.string.phone_invalid_message), ShadowToast.getTextOfLatestToast());
        assertTrue(one.findViewById(R.id.tv_acquire_captcha).isEnabled());

        setText(one, R.id.et_accounts, phone);
        // Without a code, step one refuses to go on even when the number is valid.
        click(one, R.id.btn_next);
        assertEquals(string(R.string.captcha_null_text), ShadowToast.getTextOfLatestToast());

        click(one, R.id.tv_acquire_captcha);
        TestShop.waitFor(() -> !one.findViewById(R.id.tv_acquire_captcha).isEnabled());
        String code = TestShop.shop().captcha(phone);
        setText(one, R.id.et_captcha, otherCode(code));
        click(one, R.id.btn_next);
        waitForToast(WRONG_CODE);
        // A wrong code keeps the user on step one, and step two is never started.
        assertNull(shadowOf(one).getNextStartedActivity());

        setText(one, R.id.et_captcha, code);
        click(one, R.id.btn_next);
        RetrievePasswordStepTwoActivity two = next(one, RetrievePasswordStepTwoActivity.class);
        setText(two, R.id.et_pwd, "new456");
        setText(two, R.id.et_again_password, "new457");
        click(two, R.id.btn_ok);
        assertEquals(string(R.string.regist_againPassword_wrong_message), ShadowToast.getTextOfLatestToast());
        // Mismatched passwords on step two send nothing, so the shop still holds the old password.
        assertEquals("old123", TestShop.shop().user(phone).password);
    }
}
