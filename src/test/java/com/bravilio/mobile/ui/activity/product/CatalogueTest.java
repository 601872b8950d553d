/*
 * Tests the catalogue screens from a cold start: the home page's blocks, tabs and paging, the
 * category tab, the column pages, search and product detail. home builds MainActivity and waits
 * until all four home blocks are filled, so every test begins on a loaded page. The helpers read
 * grid items whether they are ProductEntity or SearchProductEntity, drive pull-to-refresh with
 * synthetic touches on the main looper's clock, and find views inside pop-up windows through
 * WindowManagerGlobal. Tests that edit a shop row put the old value back in finally. Every title,
 * count and id expected comes from the shop's seeded data.
 */
package com.bravilio.mobile.ui.activity.product;

import static com.bravilio.shop.TestShop.text;
import static com.bravilio.shop.TestShop.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.bravilio.customer.data.entity.ProductImageEntity;
import com.bravilio.customer.data.entity.SubSortEntity;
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
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Catalogue jobs: home page, categories, column pages, search and product detail. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Runs before every test, so each one starts from TestShop.shop() and freshInstall() rather
     * than from whatever an earlier test left.
     */
    @Before
    public void coldStart() {
        TestShop.shop();
        TestShop.freshInstall();
    }

    /** The main screen on its home tab, with the new products' first page shown. */
    private static MainActivity home() {
        // setup() takes the activity through create, start, resume and becoming visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait covers all four blocks: 10 new products, two activity zones, five menu columns
        // and the banners. Tests index into each of them.
        TestShop.waitFor(() -> count(main, R.id.noScrollGridView) == 10 && children(main, R.id.linearLayoutForListView) == 2
                && children(main, R.id.columnListView) == 5 && count(main, R.id.gallery) > 0);
        return main;
    }

    private static int count(Activity a, int id) {
        // Works for ListView, GridView and the gallery alike, and counts adapter items, not the
        // children currently laid out.
        return ((AdapterView<?>) a.findViewById(id)).getCount();
    }

    private static int children(Activity a, int id) {
        // LinearLayoutForListView is counted by the child views it holds, not through an adapter.
        return ((LinearLayoutForListView) a.findViewById(id)).getChildCount();
    }

    private static boolean shown(Activity a, int id) {
        // Checks only the view's own visibility, not whether its parents are shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Titles of the products a grid shows, in order. */
    private static List<String> titles(Activity a, int id) {
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(id);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            Object item = grid.getItemAtPosition(i);
            // Grids hold ProductEntity or SearchProductEntity; any other item type would fail the
            // cast.
            out.add(item instanceof ProductEntity ? ((ProductEntity) item).getTitle() : ((SearchProductEntity) item).getTitle());
        }
        return out;
    }

    /** Taps the grid item with this title. */
    private static void tapProduct(Activity a, int id, String title) {
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(id);
        // The title must be in the grid, since indexOf gives -1 otherwise; the listener gets a
        // null view and id 0.
        grid.performItemClick(null, titles(a, id).indexOf(title), 0);
    }

    /** Lets the screen lay itself out again (frames are drawn on the main looper's clock). */
    private static void settle() {
        // Advances the main looper's clock by 100 ms, so posted layout passes and animations run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger drag over the refresh layout: dy > 0 pulls down (refresh), dy < 0 pulls up (load more). */
    private static void pull(PullToRefreshLayout layout, int dy) {
        // Settling first gives the layout measured sizes before the touches arrive.
        settle();
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y = 1000 and moves in ten steps of dy/10. For dy = -600 that is
        // 940, 880 and so on down to 400, and it lifts at 1000 + dy.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 1000 + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000 + dy, 0));
        // Runs what the release posted, so the refresh or load request has started when pull
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest shown pop-up window's view with this id. */
    private static View popupView(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Windows are listed oldest first, so scanning from the end finds the newest; isShown
        // skips windows that are listed but not showing.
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
        // Id 3 is absent, and the fourth position shows id 1 again.
        assertEquals(Arrays.asList(1, 2, 4, 1), banners);
        // A full first page of 10 does not show the no-more footer.
        assertFalse(shown(main, R.id.rl_notMore));
        assertTrue(titles(main, R.id.noScrollGridView).contains("保湿面霜 50ml"));

        main.findViewById(R.id.rb_overseas_selling).performClick();
        // The other tab has only 5 products, fewer than a page, so the footer is shown.
        TestShop.waitFor(() -> count(main, R.id.noScrollGridView) == 5);
        assertEquals(Arrays.asList("淡香水 30ml", "婴儿奶粉 900g", "复合维生素 60粒", "深海鱼油软胶囊", "乳清蛋白粉 900g"), titles(main, R.id.noScrollGridView));
        assertTrue(shown(main, R.id.rl_notMore));
        // the popularity tab's first page shows at once from the cache
        main.findViewById(R.id.rb_popularity_newproduct).performClick();
        // Checked right after the tap with no wait, so this page must come without a server round
        // trip.
        assertEquals(10, count(main, R.id.noScrollGridView));

        main.findViewById(R.id.iv_preferential).performClick();
        assertEquals(GetCouponActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ScrollView scroll = (ScrollView) main.findViewById(R.id.scrollView);
        // Settling first lets the scroll view have a content height to scroll through.
        settle();
        // Scrolled 600 down, the back-to-top button appears; tapping it returns to 0 and hides it
        // again.
        scroll.scrollTo(0, 600);
        assertTrue(shown(main, R.id.ib_back_top));
        main.findViewById(R.id.ib_back_top).performClick();
        assertEquals(0, scroll.getScrollY());
        assertFalse(shown(main, R.id.ib_back_top));

        main.findViewById(R.id.iv_search).performClick();
        // An empty search box gives a toast and starts no search screen.
        assertEquals(main.getString(R.string.input_productsearch_content_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aShortPageShowsNoMoreAndStopsLoadingAndRefreshGoesBackToPageOne() {
        MainActivity main = home();
        PullToRefreshLayout layout = (PullToRefreshLayout) main.findViewById(R.id.refreshLayout);
        ScrollView scroll = (ScrollView) main.findViewById(R.id.scrollView);
        settle();
        // 100000 is clamped to the bottom of the content, where a pull-up is allowed to load more.
        scroll.scrollTo(0, 100000);
        pull(layout, -600);
        // 11 is the first page's 10 plus a second page with only 1; being short of a page shows
        // no-more.
        TestShop.waitFor(() -> count(main, R.id.noScrollGridView) == 11);
        assertTrue(shown(main, R.id.rl_notMore));

        // once the result has gone, a second pull-up asks for nothing more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        scroll.scrollTo(0, 100000);
        pull(layout, -600);
        // The footer still shows the pull-up prompt, so no load started.
        assertEquals(layout.getContext().getString(R.string.pullup_to_load),
                ((TextView) layout.findViewById(R.id.loadstate_tv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Even after two more seconds the count stays 11.
        assertEquals(11, count(main, R.id.noScrollGridView));

        scroll.scrollTo(0, 0);
        // A pull-down at the top reloads page one: back to 10 products and no footer.
        pull(layout, 600);
        TestShop.waitFor(() -> count(main, R.id.noScrollGridView) == 10);
        assertFalse(shown(main, R.id.rl_notMore));
    }

    /** Taps the home menu strip's column with this position. */
    private static void tapMenu(MainActivity main, int position) {
        ((LinearLayoutForListView) main.findViewById(R.id.columnListView)).getChildAt(position).findViewById(R.id.fl_content).performClick();
    }

    /**
     * Menu positions 3, 4 and 0 open three different screens, each with the extras it needs.
     */
    @Test
    public void columnsOpenByTheirTitleAndABlankTitleOpensNothing() {
        MainActivity main = home();
        tapMenu(main, 3);
        Intent overseas = shadowOf(main).getNextStartedActivity();
        assertEquals(GlobalColumnActivity.class.getName(), overseas.getComponent().getClassName());
        // The overseas column receives its category id under "id_key".
        assertEquals(40, overseas.getIntExtra("id_key", 0));
        tapMenu(main, 4);
        Intent imports = shadowOf(main).getNextStartedActivity();
        assertEquals(StairProductActivity.class.getName(), imports.getComponent().getClassName());
        assertEquals("进口商品", imports.getStringExtra("title_key"));
        tapMenu(main, 0);
        assertEquals(ProductListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the third banner is a plain picture: no column behind it
        ((AdapterView<?>) main.findViewById(R.id.gallery)).performItemClick(null, 2, 2);
        // Banner position 2 starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        ((AdapterView<?>) main.findViewById(R.id.gallery)).performItemClick(null, 1, 1);
        assertEquals("奶粉辅食", shadowOf(main).getNextStartedActivity().getStringExtra("title_key"));
    }

    @Test
    public void categoryTabListsSubCategoriesOfTheChosenMainCategory() {
        MainActivity main = home();
        main.findViewById(R.id.main_lyt_type).performClick();
        // Running the main looper lets the fragment switch happen before the wait.
        shadowOf(Looper.getMainLooper()).idle();
        // Three main categories, with the 2 sub-categories of the first one.
        TestShop.waitFor(() -> count(main, R.id.lv_menu) == 3 && count(main, R.id.gridView) == 2);
        ListView menu = (ListView) main.findViewById(R.id.lv_menu);
        menu.performItemClick(null, 1, 1);
        AdapterView<?> subs = (AdapterView<?>) main.findViewById(R.id.gridView);
        // Read straight after the tap, so the grid already holds the chosen category's
        // sub-categories.
        assertEquals("纸尿裤", ((SubSortEntity) subs.getItemAtPosition(1)).getTitle());
        subs.performItemClick(null, 1, 1);

        ProductListActivity list = next(main, ProductListActivity.class);
        assertEquals("纸尿裤", text(list, R.id.tv_title));
        TestShop.waitFor(() -> count(list, R.id.gridView) == 1);
        assertEquals(Arrays.asList("纸尿裤 L 54片"), titles(list, R.id.gridView));

        // On the category tab the search field opens the search screen even when empty, which then
        // shows a toast and its empty view.
        main.findViewById(R.id.tv_search).performClick();
        HomeProductSearchActivity search = next(main, HomeProductSearchActivity.class);
        assertEquals(search.getString(R.string.input_productsearch_content_null), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(search, R.id.ll_null));
        assertEquals(search.getString(R.string.search_input_null), ((TextView) search.findViewById(R.id.ll_null).findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void aRecreatedCategoryViewShowsTheSubCategoriesAgain() {
        MainActivity main = home();
        main.findViewById(R.id.main_lyt_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestShop.waitFor(() -> count(main, R.id.gridView) == 2);
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment sort = fragments.findFragmentById(R.id.main_frameLayout);
        // detach destroys the fragment's view and attach creates a new one;
        // executePendingTransactions applies each step at once.
        fragments.beginTransaction().detach(sort).commit();
        fragments.executePendingTransactions();
        fragments.beginTransaction().attach(sort).commit();
        fragments.executePendingTransactions();
        // The second wait proves that the new view fills its sub-category grid again.
        TestShop.waitFor(() -> count(main, R.id.gridView) == 2);
    }

    @Test
    public void categoryListSortsByPriceBothWaysAndKeepsTheChosenBrand() {
        MainActivity main = home();
        main.findViewById(R.id.iv_hot_prefecture).performClick();
        ProductListActivity list = next(main, ProductListActivity.class);
        TestShop.waitFor(() -> count(list, R.id.gridView) == 4);
        assertTrue(shown(list, R.id.ll_top));
        // This entry shows the top block with its banner; the logo entry at the end does not.
        assertTrue(shown(list, R.id.iv_top_banner));
        assertEquals("面部护理", text(list, R.id.tv_title));
        // before any sort the brand list holds "all brands" only; choosing it asks for nothing
        list.findViewById(R.id.ll_brand).performClick();
        ListView unsorted = (ListView) popupView(R.id.lv_brand);
        // Only the "all brands" entry is present before sorting.
        assertEquals(1, unsorted.getCount());
        unsorted.performItemClick(null, 0, 0);
        // Choosing it closes the brand pop-up.
        assertFalse(unsorted.isShown());

        list.findViewById(R.id.ll_price).performClick();
        // The grid keeps the old order until the answer comes, so the wait is on the new first
        // title.
        TestShop.waitFor(() -> titles(list, R.id.gridView).get(0).equals("精华液 30ml"));
        assertEquals(Arrays.asList("精华液 30ml", "保湿面霜 50ml", "补水面膜 10片", "洁面乳 120g"), titles(list, R.id.gridView));
        list.findViewById(R.id.ll_price).performClick();
        // A second tap reverses the order; the list is exactly the previous one backwards.
        TestShop.waitFor(() -> titles(list, R.id.gridView).get(0).equals("洁面乳 120g"));
        assertEquals(Arrays.asList("洁面乳 120g", "补水面膜 10片", "保湿面霜 50ml", "精华液 30ml"), titles(list, R.id.gridView));

        list.findViewById(R.id.ll_brand).performClick();
        ListView brands = (ListView) popupView(R.id.lv_brand);
        // After a sort the brand list holds "all brands" plus two brands; position 2 keeps only
        // that brand's two products.
        assertEquals(3, brands.getCount());
        brands.performItemClick(null, 2, 2);
        TestShop.waitFor(() -> count(list, R.id.gridView) == 2);
        assertEquals("雪肌", text(list, R.id.tv_brand));
        assertEquals(Arrays.asList("补水面膜 10片", "精华液 30ml"), titles(list, R.id.gridView));

        // a refresh asks for the first page again, still of that brand, in that order
        pull((PullToRefreshLayout) list.findViewById(R.id.refreshLayout), 600);
        // Two seconds let the refresh finish before the products are counted again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestShop.waitFor(() -> count(list, R.id.gridView) == 2);
        assertEquals(Arrays.asList("补水面膜 10片", "精华液 30ml"), titles(list, R.id.gridView));

        main.findViewById(R.id.iv_hotprefecture_logo1).performClick();
        ProductListActivity logo = next(main, ProductListActivity.class);
        assertFalse(shown(logo, R.id.ll_top));
        // Opened from a logo, the list has no top block, and that brand's two products are shown.
        TestShop.waitFor(() -> count(logo, R.id.gridView) == 2);
    }

    @Test
    public void importColumnShowsItsSubCategoriesAndProducts() {
        MainActivity main = home();
        tapMenu(main, 4);
        StairProductActivity stair = next(main, StairProductActivity.class);
        TestShop.waitFor(() -> count(stair, R.id.gridView) == 3);
        // a later page's reply without data leaves the list as it is
        stair.onStairProductSucceed(null);
        assertEquals(3, count(stair, R.id.gridView));
        assertTrue(shown(stair, R.id.rl_category));
        LinearLayoutForListView strip = (LinearLayoutForListView) stair.findViewById(R.id.linearLayoutForListView);
        assertEquals(2, strip.getChildCount());
        // The strip shows the column's two sub-categories.
        assertEquals("进口零食", ((TextView) strip.getChildAt(0).findViewById(R.id.tv_category_name)).getText().toString());

        strip.getChildAt(1).performClick();
        ProductListActivity list = next(stair, ProductListActivity.class);
        TestShop.waitFor(() -> count(list, R.id.gridView) == 1);
        // The same empty answer leaves the sub-category list's single product in place.
        list.onStairProductSucceed(null);
        assertEquals(Arrays.asList("声波电动牙刷"), titles(list, R.id.gridView));

        // The stair screen is still alive, so tapping its product opens the detail from it.
        tapProduct(stair, R.id.gridView, "黄油曲奇 400g");
        ProductDetailActivity detail = next(stair, ProductDetailActivity.class);
        TestShop.waitFor(() -> text(detail, R.id.tv_product_title).equals("黄油曲奇 400g"));
    }

    @Test
    public void overseasColumnShowsBannersTheRecommendedBlockAndTheChosenCategories() {
        MainActivity main = home();
        tapMenu(main, 3);
        GlobalColumnActivity global = next(main, GlobalColumnActivity.class);
        // The scroll view shows once the column has loaded, and the wait also needs its single
        // chosen category.
        TestShop.waitFor(() -> shown(global, R.id.overScrollView) && children(global, R.id.linearLayoutForListView) == 1);
        assertEquals("欧美直邮", text(global, R.id.tv_name_0));
        assertEquals("欧美好物 海外直邮", text(global, R.id.tv_desc_0));
        assertEquals("深海鱼油软胶囊", text(global, R.id.tv_productname_01));
        // The fourth recommended slot, which the next test leaves empty.
        assertEquals("维生素C 120粒", text(global, R.id.tv_productname_04));
        assertEquals("¥99.00", text(global, R.id.tv_productprice_04));
        TestShop.waitFor(() -> count(global, R.id.gallery) > 0);
        LinearLayoutForListView chosen = (LinearLayoutForListView) global.findViewById(R.id.linearLayoutForListView);
        // The product strip nested in the first chosen category row, found by the same id inside
        // that row.
        LinearLayoutForListView products = (LinearLayoutForListView) chosen.getChildAt(0).findViewById(R.id.linearLayoutForListView);
        assertEquals(2, products.getChildCount());

        global.findViewById(R.id.fl_product).performClick();
        // The block's header passes its title; a product row passes that product's keyword under
        // "keywords_Key".
        assertEquals("欧美直邮", shadowOf(global).getNextStartedActivity().getStringExtra("title_key"));
        products.getChildAt(1).performClick();
        assertEquals("SKU116", shadowOf(global).getNextStartedActivity().getStringExtra("keywords_Key"));
        global.findViewById(R.id.rl_product_02).performClick();
        ProductDetailActivity detail = next(global, ProductDetailActivity.class);
        // The detail loaded for slot 02 shows its brand line.
        TestShop.waitFor(() -> text(detail, R.id.tv_g_desc).equals("品牌：康力"));
    }

    @Test
    public void overseasColumnWithThreeRecommendedProductsShowsThemAndLeavesTheFourthSlot() {
        Map<String, Object> fourth = TestShop.shop().rows("products").stream().filter(x -> x.get("id").equals(114)).findFirst().get();
        // Moving product 114 to category 42 leaves the column three recommended products; put
        // returns the old value, which finally puts back.
        Object column = fourth.put("categoryId", 42);
        try {
            MainActivity main = home();
            tapMenu(main, 3);
            GlobalColumnActivity global = next(main, GlobalColumnActivity.class);
            TestShop.waitFor(() -> shown(global, R.id.overScrollView));
            assertEquals("护手霜 75ml", text(global, R.id.tv_productname_03));
            global.findViewById(R.id.rl_product_04).performClick();
            // The empty fourth slot starts nothing when tapped.
            assertNull(shadowOf(global).getNextStartedActivity());
        } finally {
            fourth.put("categoryId", column);
        }
    }

    @Test
    public void activityZoneShowsItsBannersAndProducts() {
        MainActivity main = home();
        ((LinearLayoutForListView) main.findViewById(R.id.linearLayoutForListView)).getChildAt(0).findViewById(R.id.iv_img).performClick();
        ActivePrefectureProductActivity zone = next(main, ActivePrefectureProductActivity.class);
        assertEquals("纸尿裤", text(zone, R.id.tv_title));
        TestShop.waitFor(() -> count(zone, R.id.gridView) == 1 && children(zone, R.id.linearLayoutForListView) == 1);
        tapProduct(zone, R.id.gridView, "纸尿裤 L 54片");
        // The zone's product opens its detail with id 105 under "productId_Key".
        assertEquals(105, shadowOf(zone).getNextStartedActivity().getIntExtra("productId_Key", 0));
    }

    @Test
    public void searchShowsResultsAndItsEmptyViews() {
        MainActivity main = home();
        EditText query = (EditText) main.findViewById(R.id.et_search);
        query.setText("霜");
        main.findViewById(R.id.iv_search).performClick();
        HomeProductSearchActivity search = next(main, HomeProductSearchActivity.class);
        // Starting the search clears the home search box.
        assertEquals("", query.getText().toString());
        TestShop.waitFor(() -> count(search, R.id.gridView) == 3);
        // The three products whose titles contain the query, in the order the server gave.
        assertEquals(Arrays.asList("保湿面霜 50ml", "护手霜 75ml", "清爽防晒霜 50g"), titles(search, R.id.gridView));
        tapProduct(search, R.id.gridView, "护手霜 75ml");
        assertEquals(113, shadowOf(search).getNextStartedActivity().getIntExtra("productId_Key", 0));

        EditText box = (EditText) search.findViewById(R.id.et_search_product);
        box.setText("钢琴");
        search.findViewById(R.id.iv_search).performClick();
        TestShop.waitFor(() -> shown(search, R.id.ll_null));
        // No match empties the grid and shows the empty view with the no-result message.
        assertEquals(0, count(search, R.id.gridView));
        assertEquals(search.getString(R.string.search_content_null), ((TextView) search.findViewById(R.id.ll_null).findViewById(R.id.tv_message)).getText().toString());

        box.setText("");
        search.findViewById(R.id.iv_search).performClick();
        // An empty query gives a toast and turns the empty view's text into the input-needed
        // message.
        assertEquals(search.getString(R.string.input_productsearch_content_null), ShadowToast.getTextOfLatestToast());
        assertEquals(search.getString(R.string.search_input_null), ((TextView) search.findViewById(R.id.ll_null).findViewById(R.id.tv_message)).getText().toString());
    }

    /** The detail screen of a product of the home page's first page, with its stock rows loaded. */
    private static ProductDetailActivity detail(String title) {
        MainActivity main = home();
        tapProduct(main, R.id.noScrollGridView, title);
        ProductDetailActivity detail = next(main, ProductDetailActivity.class);
        // The size flow layout gets children only once the stock rows have arrived.
        TestShop.waitFor(() -> ((FlowLayout) detail.findViewById(R.id.flowLayout_size)).getChildCount() > 0);
        return detail;
    }

    @Test
    public void withoutAStockAnswerTheQuantityAndCartButtonsDoNothing() {
        // Logged in, so adding to the cart would otherwise reach the shop; the cart row count is
        // compared at the end.
        TestShop.logIn();
        MainActivity main = home();
        int cart = TestShop.shop().rows("cart").size();
        for (String title : Arrays.asList("丝绒口红 3.5g", "深海鱼油软胶囊")) {
            // the shop no longer knows the product code the list gave, so its stock query fails
            Map<String, Object> product = TestShop.shop().rows("products").stream().filter(x -> x.get("title").equals(title)).findFirst().get();
            // Blanking the product code makes the stock query fail; put returns the old code,
            // which finally puts back once the failure toast has shown.
            Object code = product.put("keywords", "");
            ProductDetailActivity detail;
            try {
                // Resetting lets the wait see this product's toast and not the one from the
                // previous pass.
                ShadowToast.reset();
                tapProduct(main, R.id.noScrollGridView, title);
                detail = next(main, ProductDetailActivity.class);
                TestShop.waitFor(() -> "商品编码不存在".equals(ShadowToast.getTextOfLatestToast()));
            } finally {
                product.put("keywords", code);
            }
            // Plus, minus, choose and add to cart are all tapped on a screen that never received
            // stock.
            for (int id : new int[] {R.id.ib_plus, R.id.ib_minus, R.id.rl_g_select, R.id.btn_add_cart}) detail.findViewById(id).performClick();
            // The quantity stays at its starting 1.
            assertEquals("1", text(detail, R.id.tv_number));
        }
        // No cart row was added by either product.
        assertEquals(cart, TestShop.shop().rows("cart").size());
    }

    @Test
    public void productDetailShowsImagesPriceStockChoicesAndTabs() {
        ProductDetailActivity detail = detail("丝绒口红 3.5g");
        assertEquals("丝绒口红 3.5g", text(detail, R.id.tv_product_title));
        assertEquals("¥119.00", text(detail, R.id.tv_product_pPrice));
        assertEquals("¥159.00", text(detail, R.id.tv_product_mPrice));
        assertEquals("库存：2件", text(detail, R.id.tv_inventory));
        assertTrue(shown(detail, R.id.ll_param));
        // An ordinary product shows the ll_param block; global products show ll_g_param instead.
        assertFalse(shown(detail, R.id.ll_g_param));
        AdapterView<?> images = (AdapterView<?>) detail.findViewById(R.id.gallery);
        assertEquals("http://m.mall.example/upload/p/110-2.png", ((ProductImageEntity) images.getItemAtPosition(3)).getSrc());
        FlowLayout colours = (FlowLayout) detail.findViewById(R.id.flowLayout_color);
        assertEquals(3, colours.getChildCount());
        // The first colour starts checked, and its stock is the one shown.
        assertTrue(((CheckBox) colours.getChildAt(0)).isChecked());
        assertEquals("正红", ((CheckBox) colours.getChildAt(0)).getText().toString());
        assertEquals(1, ((FlowLayout) detail.findViewById(R.id.flowLayout_size)).getChildCount());
        assertEquals(3, ((FlowLayout) detail.findViewById(R.id.flowLayout_guarantee)).getChildCount());

        assertEquals(2, children(detail, R.id.linearLayoutForListView));
        assertFalse(shown(detail, R.id.ll_aftersale));
        detail.findViewById(R.id.tv_aftersale).performClick();
        // The after-sale tab hides the product info list and shows the return rows; the product
        // info tab brings the list back.
        assertTrue(shown(detail, R.id.ll_aftersale) && shown(detail, R.id.ll_tuihuo));
        assertFalse(shown(detail, R.id.linearLayoutForListView));
        assertEquals(detail.getString(R.string.alteration_explain_text), text(detail, R.id.tv_alteration));
        detail.findViewById(R.id.tv_product_info).performClick();
        assertTrue(shown(detail, R.id.linearLayoutForListView));
    }

    @Test
    public void quantityStopsAtTheChoicesStockAndASoldOutChoiceCannotBeAdded() {
        ProductDetailActivity detail = detail("丝绒口红 3.5g");
        detail.findViewById(R.id.ib_plus).performClick();
        // Stock is 2: the quantity goes from 1 to 2, and the next plus is refused with a toast.
        assertEquals("2", text(detail, R.id.tv_number));
        detail.findViewById(R.id.ib_plus).performClick();
        assertEquals("2", text(detail, R.id.tv_number));
        assertEquals(detail.getString(R.string.inventory_not), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) detail.findViewById(R.id.ib_minus).performClick();
        // Three minus taps from 2 give 1, 0 and 0, so the quantity stops at 0.
        assertEquals("0", text(detail, R.id.tv_number));

        FlowLayout colours = (FlowLayout) detail.findViewById(R.id.flowLayout_color);
        // The second colour is sold out: stock 0, the add button disabled and relabelled, yet the
        // colour stays checked.
        colours.getChildAt(1).performClick();
        Button add = (Button) detail.findViewById(R.id.btn_add_cart);
        assertEquals("库存：0件", text(detail, R.id.tv_inventory));
        assertFalse(add.isEnabled());
        assertEquals(detail.getString(R.string.sellout_text), add.getText().toString());
        assertTrue(((CheckBox) colours.getChildAt(1)).isChecked());

        colours.getChildAt(2).performClick();
        // Choosing a colour with stock (6) enables the button again.
        assertEquals("库存：6件", text(detail, R.id.tv_inventory));
        assertTrue(add.isEnabled());
    }

    @Test
    public void globalProductIsChosenInThePopUpAndCappedByTheChosenSizesStock() {
        ProductDetailActivity detail = detail("深海鱼油软胶囊");
        assertTrue(shown(detail, R.id.ll_g_param));
        assertFalse(shown(detail, R.id.ll_param));
        assertEquals("¥219.00", text(detail, R.id.tv_g_product_pPrice));
        // The global layout shows the price, a discount and a guarantee strip, and its after-sale
        // tab has no return rows.
        assertEquals("7.3折", text(detail, R.id.tv_g_product_discount));
        assertEquals(3, ((FlowLayout) detail.findViewById(R.id.flowLayout_guarantee)).getChildCount());
        assertTrue(shown(detail, R.id.ll_global_detail_tab));
        detail.findViewById(R.id.rl_g_aftersale).performClick();
        assertTrue(shown(detail, R.id.ll_aftersale) && shown(detail, R.id.iv_g_aftersale_indicator));
        assertFalse(shown(detail, R.id.ll_tuihuo));

        // For a global product the size choice lives in a pop-up window, so its views are found
        // through popupView.
        detail.findViewById(R.id.rl_g_select).performClick();
        FlowLayout sizes = (FlowLayout) popupView(R.id.flowLayout_size);
        assertEquals(2, sizes.getChildCount());
        // Eight in stock for the first size; the second size caps the quantity lower.
        assertEquals("库存：8件", ((TextView) popupView(R.id.tv_inventory)).getText().toString());
        sizes.getChildAt(1).performClick();
        View plus = popupView(R.id.ib_plus);
        plus.performClick();
        plus.performClick();
        // Two plus taps take the quantity from 1 to 3, the second size's stock, and a third tap is
        // refused, not raised to 8.
        assertEquals("3", ((TextView) popupView(R.id.tv_number)).getText().toString());
        plus.performClick();
        assertEquals("3", ((TextView) popupView(R.id.tv_number)).getText().toString());
        assertEquals(detail.getString(R.string.inventory_not), ShadowToast.getTextOfLatestToast());
    }
}
