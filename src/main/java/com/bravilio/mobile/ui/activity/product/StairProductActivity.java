/*
 * Shows a paged grid of products for the id taken from the launching intent, with a horizontal
 * strip of categories above it. initViews wires the views and sends the first request, and each
 * response arrives in onStairProductSucceed, which appends products, fills the category strip once
 * and advances current_page. A pull-to-refresh resets current_page to the first page so the next
 * response replaces the list, while load-more requests the page already advanced to. The request
 * methods and the response callback share current_page, loadData, productList and categoryList.
 */
package com.bravilio.mobile.ui.activity.product;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solderio.pulltorefresh.pullableview.PullToRefreshLayout;
import com.solderio.pulltorefresh.pullableview.PullableGridView;
import com.bravilio.customer.data.entity.CategoryEntity;
import com.bravilio.customer.data.entity.ProductEntity;
import com.bravilio.customer.data.entity.StairProductEntity;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.CategoryAdapter;
import com.bravilio.mobile.adapter.ProductAdapter;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.jump.JumpUi;
import com.bravilio.mobile.request.ListtypeProductRequest;
import com.bravilio.mobile.ui.views.LinearLayoutForListView;
import com.bravilio.mobile.utils.ListViewRefreshManage;
import com.bravilio.mobile.utils.SortColumnJumpUtils;

import java.util.ArrayList;

public class StairProductActivity extends BaseActivity implements ListtypeProductRequest.StairProductCallback, PullToRefreshLayout.OnRefreshListener, CategoryAdapter.CategoryViewClickListenerCallback {
    /**
     * Pages are numbered from 1; current_page is compared with this value to decide whether a
     * response replaces the list or is appended to it.
     */
    private static final int DEFAULT_PAGE = 1;

    private ArrayList<ProductEntity> productList = new ArrayList<ProductEntity>();
    private ArrayList<CategoryEntity> categoryList = new ArrayList<CategoryEntity>();

    private int id;
    private String title;

    /**
     * Set to 1 by onRefresh and to 2 by onLoadMore, and -1 before either; it is passed unchanged
     * to ListViewRefreshManage.restoreLoadView on each response.
     */
    private int loadData = -1;
    /**
     * Page the next request asks for. It rises by one after each non-null response, so after page
     * 1 arrives it is 2 and a load-more fetches page 2.
     */
    private int current_page;

    private PullToRefreshLayout refreshLayout;
    private PullableGridView gridView;
    private ProductAdapter productAdapter;

    private HorizontalScrollView horizontalScrollView;
    private LinearLayoutForListView linearLayoutForListView;
    private RelativeLayout rl_category;
    private ImageView iv_right_arrows;

    private LinearLayout ll_content;
    private ListtypeProductRequest listtypeProductRequest;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing id extra gives 0, which is still sent in the request; the title read on the
        // next line needs the intent to carry extras.
        this.id = getIntent().getIntExtra("id_key", 0);
        this.title = getIntent().getExtras().getString("title_key", "");
        this.current_page = DEFAULT_PAGE;
        setContentView(R.layout.activity_stair_product);

        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        // Stays hidden until a response arrives. It is shown when a response brings an entity.
        ll_content.setVisibility(View.GONE);

        rl_category = (RelativeLayout) findViewById(R.id.rl_category);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        linearLayoutForListView = (LinearLayoutForListView) findViewById(R.id.linearLayoutForListView);
        iv_right_arrows = (ImageView) findViewById(R.id.iv_right_arrows);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        gridView = (PullableGridView) findViewById(R.id.gridView);

        initNullView();

        initTitleBar(title);

        setBackOnClickListener(this);

        setTitleRightIconButton(R.drawable.cart_shopping_cion);

        setTitleRightIconButtonOnClickListener(this);

        iv_right_arrows.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);

        // Called here with zero items on page 1 before any data arrives; each non-null response
        // calls it again with that page's real count.
        ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, 0, current_page);

        productAdapter = new ProductAdapter(context, productList);
        gridView.setAdapter(productAdapter);

        // The first load passes true for isShow; refresh and load-more pass false.
        listtypeProductRequest(true);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                JumpUi.jumpProductDetail(context, arg0, arg2);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right_arrows:
                // Scrolls the category strip to the right with a fling velocity of 800 pixels per
                // second.
                horizontalScrollView.fling(800);
                break;
            case R.id.iv_title_back:
                onBackPressed();
                break;
            case R.id.iv_right_btn:
                JumpUi.jumpShoppingCart(context);
                break;
            default:
                break;
        }
    }

    @Override
    protected void cancelTask() {
    }

    /**
     * The request object is created once and reused. Each call sends the current id, current_page
     * and a fixed type string, so current_page must already hold the wanted page.
     */
    private void listtypeProductRequest(boolean isShow) {
        if (listtypeProductRequest == null) {
            listtypeProductRequest = new ListtypeProductRequest(context, this);
        }
        listtypeProductRequest.request(id, current_page, "colthing", isShow);
    }

    @Override
    public void onStairProductSucceed(StairProductEntity stairProductEntity) {
        // Restores the pull view for the action recorded in loadData before the data is handled,
        // including on a null result.
        ListViewRefreshManage.restoreLoadView(refreshLayout, "y", loadData);
        // Content is hidden only for a null result on the first page while nothing is listed. Any
        // other null result leaves the list and the page as they are.
        if (stairProductEntity == null && current_page == DEFAULT_PAGE && productList.size() == 0) {
            ll_content.setVisibility(View.GONE);
        } else if (stairProductEntity != null) {
            ll_content.setVisibility(View.VISIBLE);
            // Clearing only on page 1 makes a refresh replace the list, while later pages append
            // to it.
            if (current_page == DEFAULT_PAGE) {
                productList.clear();
            }
            loadCategoryView(stairProductEntity);
            isShowNullView(stairProductEntity.getProductList());
            // Passes this page's size, or 0 when its list is null, together with the page number
            // before it is advanced.
            ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, stairProductEntity.getProductList() != null ? stairProductEntity.getProductList().size() : 0, current_page);

            if (stairProductEntity.getProductList() != null) productList.addAll(stairProductEntity.getProductList());
            productAdapter.notifyDataSetChanged();
            // Advanced only after a non-null response, so a null result leaves the next request on
            // the same page.
            current_page++;
        }
    }

    /**
     * Categories are filled only while categoryList is empty, so the strip keeps the first
     * non-empty set across refreshes and later pages; an empty set hides the strip, and a later
     * response can still fill it.
     */
    private void loadCategoryView(StairProductEntity stairProductEntity) {
        if (categoryList.size() == 0) {
            if (stairProductEntity.getCategoryList().size() != 0) {
                categoryList.addAll(stairProductEntity.getCategoryList());
                CategoryAdapter categoryAdapter = new CategoryAdapter(context, categoryList, this);
                linearLayoutForListView.setAdapter(categoryAdapter);
                rl_category.setVisibility(View.VISIBLE);
            } else {
                rl_category.setVisibility(View.GONE);
            }
        }
    }

    private void isShowNullView(ArrayList<ProductEntity> product_List) {
        // The empty view appears only when the first page has no products or no list. An empty
        // later page keeps the current list.
        boolean isShow = current_page == DEFAULT_PAGE && (product_List == null || product_List.size() == 0);
        // The message text is set on every call, whether or not the empty view shows; when it
        // shows, the whole refresh layout is hidden instead.
        ll_null.setVisibility(isShow ? View.VISIBLE : View.GONE);
        setMessageText(R.string.product_null_text);
        refreshLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // current_page already points at the next page from the last response, so load-more only
        // records the action.
        loadData = 2;
        listtypeProductRequest(false);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Resetting to page 1 makes the next response clear productList before adding.
        current_page = DEFAULT_PAGE;
        loadData = 1;
        listtypeProductRequest(false);
    }

    @Override
    public void onCategoryViewClickListener(CategoryEntity categoryEntity) {
        // Opens the tapped category with a fixed first argument of 0 plus the category's id and
        // name.
        SortColumnJumpUtils.separateColumn(context, 0, categoryEntity.getId(), categoryEntity.getName());
    }
}
