/*
 * Shows a promotion area for one category id: a banner list above a paged product grid with
 * pull-to-refresh and load-more. initViews wires the views, then fires the first product page
 * request and the banner request, both with the id from the intent. Product pages arrive in
 * onStairProductSucceed and pass through loadView, which replaces or appends data depending on
 * current_page and then advances it. onRefresh resets the page to DEFAULT_PAGE, while onLoadMore
 * keeps it. loadData records which gesture started a request, so loadView can hand it to
 * ListViewRefreshManage.restoreLoadView.
 */
package com.bravilio.mobile.ui.activity.product;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solderio.pulltorefresh.pullableview.PullToRefreshLayout;
import com.bravilio.customer.data.entity.BannerEntity;
import com.bravilio.customer.data.entity.ProductEntity;
import com.bravilio.customer.data.entity.StairProductEntity;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.ColumnBannerAdapter;
import com.bravilio.mobile.adapter.ProductAdapter;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.jump.JumpUi;
import com.bravilio.mobile.request.ListtypeProductRequest;
import com.bravilio.mobile.request.MainListBannerRequest;
import com.bravilio.mobile.ui.views.LinearLayoutForListView;
import com.bravilio.mobile.ui.views.NoScrollGridView;
import com.bravilio.mobile.utils.ListViewRefreshManage;

import java.util.ArrayList;

/**
 * 活动专区
 */
public class ActivePrefectureProductActivity extends BaseActivity implements
		MainListBannerRequest.BannerCallback,
		ListtypeProductRequest.StairProductCallback,
		PullToRefreshLayout.OnRefreshListener{

	private PullToRefreshLayout refreshLayout;
	private NoScrollGridView gridView;
	private LinearLayoutForListView linearLayoutForListView;
	/**
	 * Category id from the intent (0 when the extra is missing), sent with both the banner and the
	 * product requests.
	 */
	private int id;
	private String title;
	private static final int DEFAULT_PAGE = 1;
	/**
	 * Next page to request. It starts at DEFAULT_PAGE, goes up by one after each product response,
	 * and is reset only by onRefresh.
	 */
	private int current_page;
	private MainListBannerRequest mainListBannerRequest;
	private ListtypeProductRequest listtypeProductRequest;
	private ProductAdapter productAdapter;
	private ArrayList<ProductEntity> productList = new ArrayList<>();
	/**
	 * Stays -1 for the initial load. onRefresh sets it to 1 and onLoadMore sets it to 2, and
	 * loadView passes the value to restoreLoadView on every response.
	 */
	private int loadData = -1;

	@Override
	public void initViews(Bundle savedInstanceState) {
		id = getIntent().getIntExtra("id_key", 0);
		title = getIntent().getExtras().getString("title_key","");
		current_page = DEFAULT_PAGE;
		setContentView(R.layout.activity_activeprefecture_product);
		linearLayoutForListView = (LinearLayoutForListView) findViewById(R.id.linearLayoutForListView);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
		gridView = (NoScrollGridView) findViewById(R.id.gridView);
		initNullView();
		initTitleBar(title);
		setBackOnClickListener(this);
		setTitleRightIconButton(R.drawable.cart_shopping_cion);
		setTitleRightIconButtonOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		// Runs with a count of 0 before any data exists, through the same helper loadView calls
		// after each page arrives.
		ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, 0, current_page);
		productAdapter = new ProductAdapter(context, productList);
		gridView.setAdapter(productAdapter);
		// Only this first load passes true; requests started by a pull gesture pass false.
		listtypeProductRequest(true);
		mainListBannerRequest();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JumpUi.jumpProductDetail(context, parent, position);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_title_back: //返回
				onBackPressed();
				break;
			case R.id.iv_right_btn://购物车
				JumpUi.jumpShoppingCart(context);
				break;
		}
	}

	/**
	 * -------------------------------------banner轮播图 START--------------------------------------------------------
	 */
	private void mainListBannerRequest() {
		// The request object is created on first use and reused for later calls.
		if (mainListBannerRequest == null){
			mainListBannerRequest = new MainListBannerRequest(context, this);
		}
		mainListBannerRequest.request(id);
	}

	@Override
	public void onBannerSucceed(ArrayList<BannerEntity> bannerList) {
		ColumnBannerAdapter columnBannerAdapter = new ColumnBannerAdapter(context, bannerList);
		linearLayoutForListView.setAdapter(columnBannerAdapter);
	}

	/**
	 * -------------------------------------banner轮播图 END--------------------------------------------------------
	 */
	/**
	 * -------------------------------------商品列表 START--------------------------------------------------------
	 */
	private void listtypeProductRequest(boolean isShow) {
		if (listtypeProductRequest == null){
			listtypeProductRequest = new ListtypeProductRequest(context, this);
		}
		listtypeProductRequest.request(id, current_page, isShow);
	}
	@Override
	public void onStairProductSucceed(StairProductEntity stairProductEntity) {
		loadView(stairProductEntity.getProductList());
	}

	@Override
	protected void cancelTask() {
	}

	private void loadView(final ArrayList<ProductEntity> product_List) {
		ListViewRefreshManage.restoreLoadView(refreshLayout, "y", loadData);
		// On the first page (initial load, or after onRefresh reset the counter) the old items are
		// cleared, so a refresh replaces the grid. Later pages append to it.
		if (current_page == DEFAULT_PAGE) {
			productList.clear();
		}
		isShowNullView(product_List);
		// A null page counts as zero items, so the load-more state is still updated when nothing
		// comes back.
		int count = product_List == null ? 0 : product_List.size();
		ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, count, current_page);
		if (product_List != null) {
			productList.addAll(product_List);
		}
		productAdapter.notifyDataSetChanged();
		// Advances after every response, even an empty one. For example, once page 1 has loaded
		// the counter is 2, so the next onLoadMore asks for page 2.
		current_page++;
	}
	//--------------------------------▼▼▼设置界面显示▼▼▼----------------------------------------------//
	private void isShowNullView(ArrayList<ProductEntity> product_List) {
		// The empty view replaces the grid only when the first page is null or empty. An empty
		// later page leaves the items already shown visible.
		boolean isNull = current_page == DEFAULT_PAGE && (product_List == null || product_List.size() == 0);
		ll_null.setVisibility(isNull ? View.VISIBLE : View.GONE);
		setMessageText(R.string.product_null_text);
		refreshLayout.setVisibility(isNull ? View.GONE : View.VISIBLE);
	}
	//--------------------------------▲▲▲设置界面显示▲▲▲----------------------------------------------//
	/**
	 * -------------------------------------商品列表 END--------------------------------------------------------
	 */
	//-------------------------------▼▼▼手机上拉下拉▼▼▼-------------------------------------------------
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// current_page is left as loadView advanced it, so this request fetches the following
		// page.
		loadData = 2;
		listtypeProductRequest(false);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Resetting before the request makes it fetch page 1 and makes loadView clear the list
		// when it arrives.
		current_page = DEFAULT_PAGE;
		loadData = 1;
		listtypeProductRequest(false);
	}
	//-------------------------------▲▲▲手机上拉下拉▲▲▲-------------------------------------------------
	
}
