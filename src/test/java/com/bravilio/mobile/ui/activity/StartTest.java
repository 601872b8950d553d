/*
 * Covers the app's start: the welcome screen hands off to the guide on a first run and to the main
 * screen afterwards. The main screen's tab pages survive recreation, a saved login is restored,
 * and the version check offers only a newer version. welcome builds the welcome screen and
 * advances the looper one second so its hand-off runs. next then builds whatever screen was
 * started. The shared constants and updateOffer are used by AboutTest as well.
 */
package com.bravilio.mobile.ui.activity;

import static com.bravilio.shop.TestShop.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravilio.customer.help.manager.SharedPreferencesHelp;
import com.bravilio.customer.help.utils.PackageInfoUtil;
import com.bravilio.mobile.R;
import com.bravilio.mobile.request.LoginRequest;
import com.bravilio.mobile.ui.fragment.MainFragment;
import com.bravilio.mobile.variable.GobalVariable;
import com.bravilio.shop.TestShop;
import com.pririlix.android.update.UpdateManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: welcome, guide, main screen and its tabs, and the version check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Passed to UpdateManager to read the latest code the version check got; AboutTest uses it
     * too.
     */
    static final String VERSION_URL = "http://m.shop.example/version/getVersionInfo.htm";
    /** Where the seeded version (1, "1.0", the installed one) is got. */
    static final String APK_URL = "http://m.shop.example/download/bravilio.apk";

    @Before
    public void coldStart() {
        // Each test starts as a fresh install whose server offers version 1 "1.0", the installed
        // one, so no update offer shows unless a test changes it.
        TestShop.freshInstall();
        TestShop.shop().setLatestVersion(1, "1.0", "首个版本", APK_URL);
    }

    private static Activity welcome() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Finishing shows the welcome screen has already handed off to the next one.
        assertTrue(welcome.isFinishing());
        return welcome;
    }

    private static int versionCode() {
        // The installed versionCode read from the package info, stored below to mark the guide as
        // seen.
        return PackageInfoUtil.getPackageInfo(RuntimeEnvironment.getApplication()).versionCode;
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheHomeTab() {
        GuideActivity guide = next(welcome(), GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        // Walks pages 1 to 3 and then steps back to 2, so the third page's dot has to switch back
        // to unfocused.
        for (int page = 1; page <= 3; page++) {
            pager.setCurrentItem(page);
        }
        pager.setCurrentItem(2);  // back from the last page: its dot goes out
        assertEquals(R.drawable.icon_page_indicator_unfocused,
                shadowOf(((ImageView) guide.findViewById(R.id.page3)).getDrawable()).getCreatedFromResId());
        pager.setCurrentItem(3);
        guide.findViewById(R.id.btn_start).performClick();

        MainActivity main = next(guide, MainActivity.class);
        TextView home = (TextView) main.findViewById(R.id.tv_main_tab_main);
        // The home tab's purplish_red text marks it as selected, and its page is a MainFragment.
        assertEquals(main.getResources().getColor(R.color.purplish_red), home.getCurrentTextColor());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frameLayout) instanceof MainFragment);
        // the guide is shown once per version: the next start goes straight to the main screen
        next(welcome(), MainActivity.class);
    }

    @Test
    public void aRecreatedMainScreenShowsOneTabPage() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Tapping category and then home adds both pages; recreate then destroys and rebuilds the
        // screen, restoring those fragments.
        main.get().findViewById(R.id.main_lyt_type).performClick();
        main.get().findViewById(R.id.main_lyt_main).performClick();
        main.recreate();
        // Waits until the grid has items so the recreated screen has finished loading before its
        // pages are counted.
        TestShop.waitFor(() -> ((AdapterView<?>) main.get().findViewById(R.id.noScrollGridView)).getCount() > 0);
        ViewGroup pages = (ViewGroup) main.get().findViewById(R.id.main_frameLayout);
        assertEquals(2, pages.getChildCount()); // the restored home and category pages, none new
        int shown = 0;
        // Counts the visible pages, exactly one of which must show.
        for (int i = 0; i < pages.getChildCount(); i++) if (pages.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        assertEquals(1, shown);
    }

    @Test
    public void laterRunRestoresTheSavedLogin() {
        // Logs in through LoginRequest and waits for the in-memory user; clearing it then leaves
        // only the saved login to restore it.
        new LoginRequest(RuntimeEnvironment.getApplication(), () -> { }).request("13800000001", "123456");
        TestShop.waitFor(() -> GobalVariable.user != null);
        GobalVariable.user = null;
        // Storing the installed code under "firstCodeRun" marks the guide as seen, so welcome goes
        // straight to the main screen.
        SharedPreferencesHelp.getInstance(RuntimeEnvironment.getApplication()).setValue("firstCodeRun", versionCode());

        next(welcome(), MainActivity.class);
        assertTrue(GobalVariable.isLogin());
        assertEquals(1001, GobalVariable.user.getId());
    }

    /** The update offer among the dialogs shown (the wait dialogs of the home requests show too). */
    static Dialog updateOffer() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The offer is the showing dialog that has btn_ok; the wait dialogs lack that view.
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_ok) != null) return dialog;
        }
        return null;
    }

    @Test
    public void versionCheckOffersANewerVersionOnly() {
        String url = "http://m.shop.example/download/bravilio-1.1.apk";
        // Offers code 2 "1.1", newer than the installed version.
        TestShop.shop().setLatestVersion(2, "1.1", "修复已知问题", url);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestShop.waitFor(() -> updateOffer() != null);
        assertTrue(TestShop.shop().overTls("version/getVersionInfo.htm"));
        Dialog offer = updateOffer();
        // The message is the version name, a newline and the notes: "1.1" and "修复已知问题" give
        // "1.1\n修复已知问题".
        assertEquals("1.1\n修复已知问题", ((TextView) offer.findViewById(R.id.tv_message)).getText().toString());
        offer.findViewById(R.id.btn_ok).performClick();
        // OK opens the apk address through ACTION_VIEW; the intent is read from the application's
        // shadow.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(url, download.getDataString());

        // Dialogs are reset so the first offer is not found again; the server then offers version
        // 1, equal to the installed one. Once the new check has got code 1, no offer may show.
        ShadowDialog.reset();
        TestShop.shop().setLatestVersion(1, "1.0", "首个版本", APK_URL);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestShop.waitFor(() -> new UpdateManager(main, VERSION_URL).getLatestVersionCode() == 1);
        assertNull(updateOffer());
    }
}
