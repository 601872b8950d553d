package com.bravilio.mobile.ui.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravilio.customer.data.entity.BannerEntity;
import com.bravilio.customer.data.entity.ProductEntity;
import com.bravilio.customer.data.entity.SearchProductEntity;
import com.bravilio.mobile.R;
import com.bravilio.mobile.ui.activity.HomeProductSearchActivity;
import com.bravilio.mobile.ui.activity.MainActivity;
import com.bravilio.mobile.ui.activity.user.GetCouponActivity;
import com.bravilio.mobile.ui.views.FlowLayout;
import com.bravilio.mobile.ui.views.LinearLayoutForListView;
import com.bravilio.shop.TestShop;
import com.solderio.pulltorefresh.pullableview.PullToRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Catalogue jobs: home page, categories, column pages, search and product detail. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Before
    public void coldStart() {
        TestShop.shop();
        TestShop.freshInstall();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The main screen on its home tab, with the new products' first page shown. */
    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestShop.waitFor(() -> count(main, R.id.noScrollGridView) == 10 && children(main, R.id.linearLayoutForListView) == 2
                && children(main, R.id.columnListView) == 5 && count(main, R.id.gallery) > 0);
        return main;
    }

    private static int count(Activity a, int id) {
        return ((AdapterView<?>) a.findViewById(id)).getCount();
    }

    private static int children(Activity a, int id) {
        return ((LinearLayoutForListView) a.findViewById(id)).getChildCount();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Titles of the products a grid shows, in order. */
    private static List<String> titles(Activity a, int id) {
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(id);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            Object item = grid.getItemAtPosition(i);
            out.add(item instanceof ProductEntity ? ((ProductEntity) item).getTitle() : ((SearchProductEntity) item).getTitle());
        }
        return out;
    }

    /** Taps the grid item with this title. */
    private static void tapProduct(Activity a, int id, String title) {
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(id);
        grid.performItemClick(null, titles(a, id).indexOf(title), 0);
    }

    /** Lets the screen lay itself out again (frames are drawn on the main looper's clock). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger drag over the refresh layout: dy > 0 pulls down (refresh), dy < 0 pulls up (load more). */
    private static void pull(PullToRefreshLayout layout, int dy) {
        settle();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 1000 + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest shown pop-up window's view with this id. */
    private static View popupView(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null && windows.get(i).isShown()) return v;
        }
        return null;
    }

    @Test
    public void homePageShowsItsBlocksAndItsTwoProductTabs() {
        MainActivity main = home();
        // banners without the coupon one, which is the image below them
        AdapterView<?> gallery = (AdapterView<?>) main.findViewById(R.id.gallery);
        List<Integer> banners = new ArrayList<>();
        for (int i = 0; i < 4; i++) banners.add(((BannerEntity) gallery.getItemAtPosition(i)).getId());
        assertEquals(Arrays.asList(1, 2, 4, 1), banners);
        assertFalse(shown(main, R.id.rl_notMore));
        assertTrue(titles(main, R.id.noScrollGridView).contains("保湿面霜 50ml"));

        main.findViewById(R.id.rb_overseas_selling).performClick();
        TestShop.waitFor(() -> count(main, R.id.noScrollGridView) == 5);
        assertEquals(Arrays.asList("淡香水 30ml", "婴儿奶粉 900g", "复合维生素 60粒", "深海鱼油软胶囊", "乳清蛋白粉 900g"), titles(main, R.id.noScrollGridView));
        assertTrue(shown(main, R.id.rl_notMore));
        // the popularity tab's first page shows at once from the cache
        main.findViewById(R.id.rb_popularity_newproduct).performClick();
        assertEquals(10, count(main, R.id.noScrollGridView));

        main.findViewById(R.id.iv_preferential).performClick();
        assertEquals(GetCouponActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ScrollView scroll = (ScrollView) main.findViewById(R.id.scrollView);
        settle();
        scroll.scrollTo(0, 600);
        assertTrue(shown(main, R.id.ib_back_top));
        main.findViewById(R.id.ib_back_top).performClick();
        assertEquals(0, scroll.getScrollY());
        assertFalse(shown(main, R.id.ib_back_top));

        EditText search = (EditText) main.findViewById(R.id.et_search);
        main.findViewById(R.id.iv_search).performClick();
        assertEquals(main.getString(R.string.input_productsearch_content_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        search.setText("霜");
        main.findViewById(R.id.iv_search).performClick();
        HomeProductSearchActivity results = next(main, HomeProductSearchActivity.class);
        assertEquals("", search.getText().toString());
        TestShop.waitFor(() -> count(results, R.id.gridView) == 3);
    }

    @Test
    public void aShortPageShowsNoMoreAndStopsLoadingAndRefreshGoesBackToPageOne() {
        MainActivity main = home();
        PullToRefreshLayout layout = (PullToRefreshLayout) main.findViewById(R.id.refreshLayout);
        ScrollView scroll = (ScrollView) main.findViewById(R.id.scrollView);
        settle();
        scroll.scrollTo(0, 100000);
        pull(layout, -600);
        TestShop.waitFor(() -> count(main, R.id.noScrollGridView) == 11);
        assertTrue(shown(main, R.id.rl_notMore));

        // a second pull-up asks for nothing more
        settle();
        scroll.scrollTo(0, 100000);
        pull(layout, -600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(11, count(main, R.id.noScrollGridView));

        scroll.scrollTo(0, 0);
        pull(layout, 600);
        TestShop.waitFor(() -> count(main, R.id.noScrollGridView) == 10);
        assertFalse(shown(main, R.id.rl_notMore));
    }
}
