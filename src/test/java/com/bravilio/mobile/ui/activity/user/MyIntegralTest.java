/*
 * Drives the points screen opened from the my page against the test shop. The first test collects
 * the logged-in person's credit rows itself and checks the screen against them: the shown total, a
 * first page of ten rows with the newest time on top, and, after a pull up, the second page with
 * signed amounts. The second test uses a new account and expects the empty view in place of the
 * list. The @Before call to TestShop.shop() runs before any login or screen, so the shop and its
 * rows exist first.
 */
package com.bravilio.mobile.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bravilio.customer.data.entity.MyIntegralDetailEntity;
import com.bravilio.mobile.R;
import com.bravilio.mobile.ui.fragment.MyPageTest;
import com.bravilio.shop.TestShop;
import com.bravilio.shop.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Points: the total and its history, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class MyIntegralTest {

    /** Scrolls the list to its end and pulls it up past the footer, as a finger does. */
    private static void pullUp(MyIntegralActivity screen, ListView list) {
        // Selecting the last item puts the list at its bottom before the drag starts, and idling
        // the main looper lets that selection be laid out before the touches arrive.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = screen.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp. The down at y=400 is followed by eight moves (350, 300,
        // … 0) of 50 pixels each, then the up at y=0, making one upward drag of 400 pixels.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 350; y >= 0; y -= 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
    }

    @Before
    public void openTheShop() {
        TestShop.shop();
    }

    @Test
    public void showsThePointsAndTheirHistoryPageByPage() {
        TestShop.logIn();
        User me = TestShop.shop().user("13800000001");
        List<Map<String, Object>> history = new ArrayList<>();
        String newest = "";
        for (Map<String, Object> row : TestShop.shop().rows("credits")) {
            // Both ids are compared as strings, so a numeric id and a text memberId still match.
            // Rows of other members are skipped.
            if (!String.valueOf(me.id).equals(String.valueOf(row.get("memberId")))) continue;
            history.add(row);
            // Comparing as text finds the latest time only when all times share one fixed-width
            // format.
            if (row.get("createdTime").toString().compareTo(newest) > 0) newest = row.get("createdTime").toString();
        }
        MyIntegralActivity screen = MyPageTest.openFromMyPage(R.id.ll_integral, MyIntegralActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // The list fills asynchronously, so nothing is read until at least one row is present.
        TestShop.waitFor(() -> list.getCount() > 0);
        assertEquals(String.valueOf(me.points), TestShop.text(screen.getWindow().getDecorView(), R.id.tv_IntegralTotal));
        // The first page holds exactly ten rows, so the seeded history must have at least ten
        // entries for this person.
        assertEquals(10, list.getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(newest, TestShop.text(first, R.id.tv_time));

        pullUp(screen, list);
        // After the pull the list holds two pages: 20 rows, or the whole history when it is
        // shorter. For example, 14 rows of history give 14.
        TestShop.waitFor(() -> list.getCount() == Math.min(history.size(), 20));
        for (int i = 0; i < list.getCount(); i++) {
            MyIntegralDetailEntity item = (MyIntegralDetailEntity) list.getItemAtPosition(i);
            // A row shows + for action "add" and - for any other action, so an add of 5 reads
            // "+5".
            String sign = "add".equals(item.getAction()) ? "+" : "-";
            assertEquals(sign + item.getPoints(), TestShop.text(list.getAdapter().getView(i, null, list), R.id.tv_score));
        }
    }

    @Test
    public void aNewPersonHasNoHistoryYet() {
        // A fresh account has no credit rows, so ll_null must show the integral_null message and
        // the refresh layout must be GONE.
        Screens.newLoggedInAccount("654321");
        MyIntegralActivity screen = MyPageTest.openFromMyPage(R.id.ll_integral, MyIntegralActivity.class);
        View empty = screen.findViewById(R.id.ll_null);
        TestShop.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.integral_null), TestShop.text(empty, R.id.tv_message));
        assertEquals(View.GONE, screen.findViewById(R.id.refreshLayout).getVisibility());
    }
}
