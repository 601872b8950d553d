/*
 * Drives the app headlessly under Robolectric from launch to the category tab of the main screen,
 * printing the visible text of each screen along the way. start finds the launcher activity
 * through the package manager and builds it. From there it follows each screen the current one
 * starts: next reads the started intent from the activity's shadow, and classOf turns it into the
 * class to build. Work the screens post to the main looper runs only when the code idles that
 * looper, so idleFor, idle and settle are called between steps. show prints a header and walks the
 * window's view tree through collect.
 */
package com.bravilio.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravilio.shop.ShopServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here: starts the stand-in shop server, launches the manifest's launcher under Robolectric
 * (the app's host) and follows the app's own way from welcome through the guide to the main screen and its
 * category tab, printing what each screen shows. Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShopServer.start();
        // The launcher is found by querying for the MAIN/LAUNCHER intent in this package; get(0)
        // takes the first match and throws IndexOutOfBoundsException if none is declared.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.bravilio.mobile");
        String launcherClass = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views exist before show reads them.
        Activity screen = Robolectric.buildActivity(classOf(new Intent().setClassName("com.bravilio.mobile", launcherClass)))
                .setup().get();
        show(screen, "");
        // Advances the main looper's clock by one second, so work the first screen posted with a
        // delay, such as starting the next screen, runs before next looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen = next(screen);
        // The pager exists only when the screen reached is the guide; otherwise the main screen
        // came straight away and this block is skipped.
        if (screen.findViewById(R.id.viewpager) != null) {
            ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
            show(screen, "page 1");
            // Page index 0 was already printed as "page 1", so the loop starts at index 1 and
            // prints one-based numbers: index 1 prints "page 2".
            for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                // Passing false switches pages without the scroll animation; idling the looper
                // afterwards lets the page draw before its text is collected.
                pager.setCurrentItem(page, false);
                shadowOf(Looper.getMainLooper()).idle();
                show(screen, "page " + (page + 1));
            }
            System.out.println("  tap: the start button");
            screen.findViewById(R.id.btn_start).performClick();
            screen = next(screen);
        }
        // The main screen loads its content from the shop server, so settle gives those answers
        // time to arrive before the screen is printed.
        settle();
        show(screen, "home tab");
        System.out.println("  tap: the category tab");
        screen.findViewById(R.id.main_lyt_type).performClick();
        settle();
        show(screen, "category tab");
    }

    /**
     * getNextStartedActivity returns null when nothing was started, and classOf then throws
     * NullPointerException; the new screen gets the same intent, extras included.
     */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    /**
     * asSubclass throws ClassCastException if the named class is not an Activity;
     * ClassNotFoundException is wrapped unchecked so callers need no throws clause.
     */
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the shop server's answers arrive on the main looper. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of 20 ms give about one second of wall time, so answers from other threads
        // can be posted and then run by each idle.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void show(Activity screen, String part) {
        // Prints a header such as "== MainActivity (home tab)"; an empty part leaves out the
        // parentheses.
        System.out.println("== " + screen.getClass().getSimpleName() + (part.isEmpty() ? "" : " (" + part + ")"));
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println(texts.length() == 0 ? "  (no text; pictures only)" : texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Returning before the recursion skips hidden groups together with their children, so only
        // views with an area on screen contribute text.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // The first text is indented by two spaces and later ones are joined with " | ", for
            // example "  Home | Cart".
            texts.append(texts.length() == 0 ? "  " : " | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
