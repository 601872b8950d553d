/*
 * Static helpers shared by the screen tests. The row helpers draw each row anew through the list's
 * adapter, so they read what the adapter would show even for rows off screen. started and returned
 * replay the system's start-for-result round trip between two Robolectric activities. loaded and
 * assertToast read Robolectric's record of dialogs and toasts.
 */
package com.bravilio.mobile.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravilio.customer.data.loadwait.CustomProgressDialog;
import com.bravilio.shop.TestShop;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Test helpers for screens with lists and forms: rows by what they show, screens started for a result. */
public final class ListScreens {

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private ListScreens() {
    }

    /** The my page of the logged-in person, with the row that opens a screen tapped: the main screen that opened it. */
    public static MainActivity myPage(int rowId) {
        // The caller reads the screen that the tapped row started from the returned main screen.
        MainActivity main = TestShop.myPage();
        main.findViewById(rowId).performClick();
        return main;
    }

    public static ListView listView(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    /** Where the row showing this text (in the row's TextView textId) is, or -1; header rows are not searched. */
    public static int row(ListView list, int textId, String text) {
        // Starting at getHeaderViewsCount skips header rows. ListView's getAdapter includes the
        // headers, so the position returned fits rowText and performItemClick directly.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            if (text.equals(rowText(list, i, textId))) return i;
        }
        return -1;
    }

    public static String rowText(ListView list, int position, int textId) {
        // Throws ClassCastException if textId is not a TextView and NullPointerException if the
        // row lacks it.
        return ((TextView) rowView(list, position).findViewById(textId)).getText().toString();
    }

    /** The row as the list's adapter draws it. */
    public static View rowView(ListView list, int position) {
        // A null convertView makes the adapter build a fresh view each call; that view is not
        // attached to the list.
        return list.getAdapter().getView(position, null, list);
    }

    public static void tapRow(ListView list, int textId, String text) {
        int i = row(list, textId, text);
        if (i < 0) fail("no row shows " + text);
        // Passes the rebuilt row, its position and its id, so the list's item click listener gets
        // the same arguments as a real tap.
        list.performItemClick(rowView(list, i), i, list.getItemIdAtPosition(i));
    }

    /** The screen that `from` started for a result with this request code. */
    public static <T extends Activity> T started(Activity from, Class<T> screen, int requestCode) {
        // Takes and consumes the next start for result, and asserts its target class and request
        // code before building the screen.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        // The new screen gets the same intent, so its extras reach it.
        return Robolectric.buildActivity(screen, next.intent).setup().get();
    }

    /** Hands what `child` closed with back to `parent`, as the system does. */
    public static void returned(Activity child, Activity parent, int requestCode) {
        assertTrue(child.isFinishing());
        // The child must already have finished; the result code and data it set are passed to the
        // parent's onActivityResult.
        shadowOf(parent).callOnActivityResult(requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Waits until the wait dialog of the screen's last request is gone, as a person waits before tapping on. */
    public static void loaded() {
        // Passes when the latest dialog is not a CustomProgressDialog or is no longer showing;
        // with no dialog at all, instanceof is false and it passes at once.
        TestShop.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof CustomProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    public static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void assertToast(int resId) {
        // Compares the latest toast with the resource string read through the application context.
        assertEquals(RuntimeEnvironment.getApplication().getString(resId), ShadowToast.getTextOfLatestToast());
    }
}
