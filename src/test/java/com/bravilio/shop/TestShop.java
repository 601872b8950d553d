/*
 * Shared helpers for the Robolectric tests. They reach the single ShopServer, reset the app to a
 * fresh install and log the seeded person in. They also follow one screen to the next by the
 * Intent it started, read TextViews, and wait for asynchronous answers. Answers arrive on the main
 * looper, so every wait idles that looper between checks; reading a result without waitFor would
 * see nothing.
 */
package com.bravilio.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bravilio.customer.data.db.DBinitialize;
import com.bravilio.customer.data.entity.MyEntity;
import com.bravilio.customer.data.entity.UserEntity;
import com.bravilio.mobile.R;
import com.bravilio.mobile.request.LoginRequest;
import com.bravilio.mobile.ui.activity.MainActivity;
import com.bravilio.mobile.variable.GobalVariable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Test helper: the one shop server of this JVM, and waiting for loopj answers on the main looper. */
public final class TestShop {

    private TestShop() {
    }

    public static ShopServer shop() {
        return ShopServer.start();
    }

    /**
     * The app as just installed: no user in memory or in the database. DBinitialize keeps its database open
     * for the whole run, so what an earlier test stored is emptied here.
     */
    public static void freshInstall() {
        Context context = RuntimeEnvironment.getApplication();
        // The in-memory copies are cleared along with the stored rows; otherwise a later wait on
        // isLogin or on GobalVariable.my could pass on the previous test's values.
        GobalVariable.user = null;
        GobalVariable.my = null;
        for (UserEntity user : DBinitialize.queryList(context, UserEntity.class)) {
            DBinitialize.deleteObject(context, user);
        }
        for (MyEntity my : DBinitialize.queryList(context, MyEntity.class)) {
            DBinitialize.deleteObject(context, my);
        }
    }

    /** Logs the seeded person (13800000001) in as LoginActivity does, through LoginRequest, and waits for it. */
    public static void logIn() {
        shop();
        freshInstall();
        // The empty callback is enough, because waitFor polls GobalVariable.isLogin instead.
        new LoginRequest(RuntimeEnvironment.getApplication(), () -> { }).request("13800000001", "123456");
        waitFor(GobalVariable::isLogin);
    }

    /** Waits until the screen has asked for another, then starts that one by the Intent it sent, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        return nextController(from, expected).get();
    }

    /** As next, with the controller that drives the started screen's lifecycle. */
    public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> expected) {
        // Peeks first so the loop only looks; the Intent is then taken, so a second call to next
        // sees only a later start.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the screen started a different activity.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** The main screen on its my tab, once the page has the logged-in person's summary (GobalVariable.my). */
    public static MainActivity myPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_lyt_my).performClick();
        waitFor(() -> GobalVariable.my != null);
        return main;
    }

    /** The text the screen shows in the TextView with this id. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text of the TextView with this id inside parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs the main looper every 20 ms until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 10000 ms, and each round sleeps 20 ms, so the condition is checked about
        // 500 times at most.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the shop server");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // idle runs every task now due on the main looper, which is where network answers and
            // view updates happen.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
