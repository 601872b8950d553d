/*
 * Runs a paged product search for a keyword passed in the intent and shows the results in a
 * pull-to-refresh grid. A search from the button or a pull-down resets current_page to 1, and a
 * pull-up asks for the next page. Each successful response clears the list when it answers page 1,
 * appends the items and advances current_page. loadData tells the refresh helper whether the
 * finished load was a refresh or a load-more. Clearing the text box drops the query and the
 * results, so later pulls show the blank-query message instead of sending a request.
 */
package com.bravilio.mobile.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.solderio.pulltorefresh.pullableview.PullToRefreshLayout;
import com.solderio.pulltorefresh.pullableview.PullableGridView;
import com.bravilio.customer.data.entity.SearchProductEntity;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.ProductAdapter;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.jump.JumpUi;
import com.bravilio.mobile.request.SearchProductRequest;
import com.bravilio.mobile.ui.views.ClearEditText;
import com.bravilio.mobile.utils.ListViewRefreshManage;

import java.util.ArrayList;

public class HomeProductSearchActivity extends BaseActivity implements ClearEditText.EditableCallback, SearchProductRequest.SearchProductCallback,
		AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {
	private static final int DEFAULT_PAGE = 1;
	private ClearEditText et_search_product;
	private ImageView iv_search;
	/**
	 * Stays -1 until the first pull; the initial search and button searches leave it unchanged.
	 */
	private int loadData = -1;// 默认不加载数据，1：下拉刷新，2：加载更多
	/**
	 * Number of the next page to request; it advances only on success.
	 */
	private int current_page;
	/**
	 * The query committed by the intent or the search button, or nulled by editableNull; pulls
	 * reuse it rather than reading the text box.
	 */
	private String inputSearch;
	private ProductAdapter productAdapter;
	private PullToRefreshLayout refreshLayout;
	private PullableGridView gridView;
	private SearchProductRequest searchProductRequest;
	private ArrayList<SearchProductEntity> listProductEntity = new ArrayList<>();

	@Override
	public void initViews(Bundle savedInstanceState) {
		current_page = DEFAULT_PAGE;
		inputSearch = getIntent().getExtras().getString("inputSearch_Key");
		setContentView(R.layout.activity_home_productsearch);
		et_search_product = (ClearEditText) findViewById(R.id.et_search_product);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
		gridView = (PullableGridView) findViewById(R.id.gridView);
		initTitleBar(getString(R.string.product_search_title));
		initNullView();
		setMessageText(R.string.search_content_null);
		et_search_product.setText(inputSearch);
		iv_title_back.setOnClickListener(this);
		iv_search.setOnClickListener(this);
		et_search_product.setEditableCallback(this);
		refreshLayout.setOnRefreshListener(this);
		gridView.setOnItemClickListener(this);
		// 适配器
		productAdapter = new ProductAdapter<SearchProductEntity>(context, listProductEntity, false);
		productAdapter.setSearch(true);
		gridView.setAdapter(productAdapter);
		// 初始化分页状态
		ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, 0, current_page);
		// Only the first search and button searches pass true to show the request's loading
		// indicator; pull-triggered searches pass false.
		searchRequest(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search:
			// Commits the typed text as the query; the grid keeps its old items until the page-1
			// response arrives.
			inputSearch = et_search_product.getText().toString().trim();
			current_page = DEFAULT_PAGE;
			searchRequest(true);
			break;
		case R.id.iv_title_back:
			onBackPressed();
			break;
		}
	}

	// 跳转商品详情
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		SearchProductEntity searchProductEntity = (SearchProductEntity) adapterView.getItemAtPosition(position);
		JumpUi.jumpProductDetail(context, searchProductEntity.getId(), searchProductEntity.getKeywords(), searchProductEntity.getLitpic());
	}

	// 上拉加载更多
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		loadData = 2;
		searchRequest(false);
	}

	// 下拉刷新
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		current_page = DEFAULT_PAGE;
		loadData = 1;
		searchRequest(false);
	}

	// 搜索请求
	private void searchRequest(boolean isShow) {
		// 判断搜索条件是否为空
		if (StringUtil.isBlank(inputSearch)) {
			// With a blank query nothing is sent; the empty view replaces the grid with the
			// input-needed message, and a toast is shown.
			setMessageText(R.string.search_input_null);
			ll_null.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			UIUtils.shortToast(R.string.input_productsearch_content_null);
		} else {
			// The request object is created once and reused for every page.
			if (searchProductRequest == null){
				searchProductRequest = new SearchProductRequest(context, this);
			}
			searchProductRequest.request(inputSearch, current_page, isShow);
		}
	}

	/**
	 * 搜索成功回调
	 */
	@Override
	public void onSearchProductSucceed(ArrayList<SearchProductEntity> productList) {
		// 复位是否加载更多
		ListViewRefreshManage.restoreLoadView(refreshLayout, "y", loadData);
		// A page-1 response replaces the results, while later pages append to them.
		if (current_page == DEFAULT_PAGE){
			listProductEntity.clear();
		}
		// The empty view appears only when page 1 comes back with no items; an empty later page
		// keeps the existing results visible.
		ll_null.setVisibility(current_page == DEFAULT_PAGE && productList.size() == 0 ? View.VISIBLE : View.GONE);
		setMessageText(R.string.search_content_null);
		refreshLayout.setVisibility(current_page == DEFAULT_PAGE && productList.size() == 0 ? View.GONE : View.VISIBLE);
		// 判断是否分页刷新
		ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, productList != null ? productList.size() : 0,current_page);
		listProductEntity.addAll(productList);
		productAdapter.notifyDataSetChanged();
		// After a refresh returns page 1, current_page becomes 2, which is the page the next
		// load-more requests.
		current_page += 1;
	}

	// 搜索失败
	@Override
	public void onSearchProductFall() {
		// Unlike the "y" passed on success, "n" marks a failure; current_page is left unchanged,
		// so the next load-more asks for the same page again.
		ListViewRefreshManage.restoreLoadView(refreshLayout, "n", loadData);
	}

	@Override
	protected void cancelTask() {

	}

	@Override
	public void editableNull(String conten) {
		// 输入框为空界面的改变和提示
		if (StringUtil.isBlank(conten)) {
			ll_null.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			setMessageText(R.string.search_input_null);
			// Nulling the query makes any following pull fall into the blank-query branch of
			// searchRequest.
			inputSearch = null;
			listProductEntity.clear();
			productAdapter.notifyDataSetChanged();
		}
	}
}
