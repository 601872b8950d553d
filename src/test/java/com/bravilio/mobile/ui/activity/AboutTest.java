/*
 * Covers the about screen reached through my page and settings. The version row, the new-version
 * marker and the update row there depend on the latest version the server offers. about sets that
 * offer, logs in and opens my page, then waits until UpdateManager reports the code the start's
 * check fetched before tapping through settings. The @After puts version 1 back, so other tests
 * again see the installed version offered.
 */
package com.bravilio.mobile.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravilio.mobile.R;
import com.bravilio.mobile.ui.activity.user.MyInformationActivity;
import com.bravilio.shop.TestShop;
import com.pririlix.android.update.UpdateManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** About: the version, the update check and the store rating row. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @After
    public void offerTheInstalledVersionAgain() {
        TestShop.shop().setLatestVersion(1, "1.0", "首个版本", StartTest.APK_URL);
    }

    /**
     * The app started while the server offered this version (the start checks it), then the about screen as a
     * logged-in person opens it: my page, settings, about.
     */
    private static AboutActivity about(int versionCode, String versionName) {
        TestShop.shop().setLatestVersion(versionCode, versionName, "", StartTest.APK_URL);
        TestShop.logIn();
        MainActivity main = TestShop.myPage();
        // A new UpdateManager on each poll reads the latest code the start's check got, so the
        // about screen opens only after the offered version is known.
        TestShop.waitFor(() -> new UpdateManager(main, StartTest.VERSION_URL).getLatestVersionCode() == versionCode);
        main.findViewById(R.id.rl_setting).performClick();
        MyInformationActivity settings = TestShop.next(main, MyInformationActivity.class);
        // Clears the dialogs shown so far, so updateOffer finds only a dialog that the about
        // screen opens.
        ShadowDialog.reset();
        settings.findViewById(R.id.rl_about).performClick();
        return TestShop.next(settings, AboutActivity.class);
    }

    @Test
    public void aNewerVersionIsMarkedAndOffered() {
        // The server offers code 2 "1.1" while "1.0" is installed, so the marker shows and the
        // already-latest text is hidden.
        AboutActivity about = about(2, "1.1");
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_versions_name)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.iv_new_update).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.tv_update_latest).getVisibility());

        about.findViewById(R.id.rl_update).performClick();
        // Tapping update first shows the loading toast; the offer dialog only appears once the
        // version answer arrives, hence the wait.
        assertEquals(about.getString(R.string.load_update_message), ShadowToast.getTextOfLatestToast());
        TestShop.waitFor(() -> StartTest.updateOffer() != null);
        // The version request that followed the tap must have reached the shop over TLS.
        assertTrue(TestShop.shop().overTls("version/getVersionInfo.htm"));
        // The offer's message begins with the offered version name.
        assertTrue(((TextView) StartTest.updateOffer().findViewById(R.id.tv_message)).getText().toString().startsWith("1.1"));
    }

    @Test
    public void theSameVersionIsTheLatest() {
        // Offering code 1, the installed version, hides the marker, shows the latest text, and the
        // update tap then gives the latest toast with no dialog.
        AboutActivity about = about(1, "1.0");
        assertEquals(View.GONE, about.findViewById(R.id.iv_new_update).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.tv_update_latest).getVisibility());

        about.findViewById(R.id.rl_update).performClick();
        assertEquals(about.getString(R.string.tv_update_latest_text), ShadowToast.getTextOfLatestToast());
        assertNull(StartTest.updateOffer());
    }

    @Test
    public void theRatingRowOpensTheStore() {
        AboutActivity about = about(1, "1.0");
        about.findViewById(R.id.rl_application_score).performClick();
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rating row opens the store's details page for this package through an ACTION_VIEW
        // intent.
        assertEquals("market://details?id=com.bravilio.mobile", store.getDataString());

        // a phone with no store app
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        about.findViewById(R.id.rl_application_score).performClick();
        assertEquals(about.getString(R.string.no_market_toast_message_text), ShadowToast.getTextOfLatestToast());
    }
}
