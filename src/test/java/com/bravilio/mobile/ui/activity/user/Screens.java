/*
 * Shared steps for the account tests: tap a view by id, read a string resource, wait for a toast,
 * and create an account no earlier test has used. newAccount drives the app's own captcha and
 * register requests against the shop server. newLoggedInAccount then wipes local state and logs
 * that account in, so a test gets a person with no history.
 */
package com.bravilio.mobile.ui.activity.user;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;

import com.bravilio.mobile.request.AcquireCaptchaRequest;
import com.bravilio.mobile.request.LoginRequest;
import com.bravilio.mobile.request.RegisterRequest;
import com.bravilio.mobile.variable.GobalVariable;
import com.bravilio.shop.TestShop;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

/** Test steps shared by the account tests: acting on a screen, and a fresh account of one's own. */
public final class Screens {

    private Screens() {
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** Waits for the toast with this text. */
    static void waitForToast(String expected) {
        TestShop.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A phone no account has yet. */
    static String newPhone() {
        Random random = new Random();
        String phone;
        do {
            // The phone is 137 followed by eight zero-padded digits: a draw of 4521 gives
            // 13700004521. The loop draws again while the server already has that phone.
            phone = "137" + String.format("%08d", random.nextInt(100000000));
        } while (TestShop.shop().taken(phone));
        return phone;
    }

    /** Registers a new account through the app's requests (code from the server, as from the phone) and returns its phone. */
    static String newAccount(String password) {
        Application app = RuntimeEnvironment.getApplication();
        String phone = newPhone();
        // One-element arrays let the callbacks, which run later on the main looper, pass values
        // back to this method.
        String[] sendCode = new String[1];
        new AcquireCaptchaRequest(app, code -> sendCode[0] = code).request(phone, 1);
        TestShop.waitFor(() -> sendCode[0] != null);
        boolean[] registered = new boolean[1];
        new RegisterRequest(app, () -> registered[0] = true)
                .request(TestShop.shop().captcha(phone), sendCode[0], password, password, phone);
        TestShop.waitFor(() -> registered[0]);
        assertNotNull(TestShop.shop().user(phone));
        return phone;
    }

    /** A new account, logged in through LoginRequest on a freshly installed app; returns its phone. */
    public static String newLoggedInAccount(String password) {
        String phone = newAccount(password);
        TestShop.freshInstall();
        new LoginRequest(RuntimeEnvironment.getApplication(), () -> { }).request(phone, password);
        TestShop.waitFor(GobalVariable::isLogin);
        return phone;
    }
}
