/*
 * Lists returnable products in a pull-to-refresh list backed by one ArrayList that the adapter
 * holds. initViews sets up the list and sends the first request with isShow true. Pull-to-refresh
 * and load-more both resend the same request with isShow false and only record which gesture
 * started it in loadData. Every successful response replaces the whole list and redraws it.
 */
package com.bravilio.mobile.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import com.solderio.pulltorefresh.pullableview.PullToRefreshLayout;
import com.solderio.pulltorefresh.pullableview.PullableListView;
import com.bravilio.customer.data.entity.MyReturnApplyEntity;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.MyReturnApplyAdapter;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.ProductReturnApplyRequest;
import com.bravilio.mobile.utils.ListViewRefreshManage;

import java.util.ArrayList;

public class ProductReturnApplyActivity extends BaseActivity implements
		PullToRefreshLayout.OnRefreshListener,
		ProductReturnApplyRequest.ProductReturnApplyCallback {

	private PullToRefreshLayout refreshLayout;
	private PullableListView listview;
	/**
	 * 当前页数
	 */
	private int current_page;
	/**
	 * 默认加载第一页
	 */
	private static final int DEFAULT_PAGE = 1;
	private MyReturnApplyAdapter myReturnApplyAdapter;
	/**
	 * The same instance is given to the adapter, so it must be changed in place and never
	 * reassigned.
	 */
	private ArrayList<MyReturnApplyEntity> myReturnApplyList = new ArrayList<MyReturnApplyEntity>();
	/**
	 * -1：初始，1：刷新，2：加载更多
	 */
	private int loadData = -1;

	@Override
	public void initViews(Bundle savedInstanceState) {
		current_page = DEFAULT_PAGE;
		setContentView(R.layout.activity_product_returnapply);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
		listview = (PullableListView) findViewById(R.id.listview);
		initTitleBar(getString(R.string.apply_turnback_text));
		initNullView();
		setBackOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, 0,
				current_page);
		myReturnApplyAdapter = new MyReturnApplyAdapter(context,
				myReturnApplyList);
		listview.setAdapter(myReturnApplyAdapter);
		// Only this first load passes true; the gesture-driven reloads pass false.
		productReturnApplyRequest(true);
	}

	@Override
	protected void cancelTask() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			onBackPressed();
			break;

		default:
			break;
		}

	}

	@Override
	public void onLoadMore(PullToRefreshLayout arg0) {
		// current_page is not advanced and the request takes no page, so load-more fetches the
		// same list again and replaces it.
		loadData = 2;
		productReturnApplyRequest(false);

	}

	@Override
	public void onRefresh(PullToRefreshLayout arg0) {
		current_page = DEFAULT_PAGE;
		loadData = 1;
		productReturnApplyRequest(false);
	}

	/** 可退货列表 */
	private ProductReturnApplyRequest productReturnApplyRequest;

	private void productReturnApplyRequest(boolean isShow) {
		if (productReturnApplyRequest == null) {
			productReturnApplyRequest = new ProductReturnApplyRequest(context,
					this);
		}
		productReturnApplyRequest.request(isShow);
	}

	@Override
	public void onProductReturnApplySucceed(
			ArrayList<MyReturnApplyEntity> myReturnApplyList) {
		// loadData tells the layout which gesture (1 refresh, 2 load more) to finish with result
		// "y".
		ListViewRefreshManage.restoreLoadView(refreshLayout, "y", loadData);
		// The list is cleared and refilled rather than appended to, so any response replaces
		// earlier rows, including on load-more.
		this.myReturnApplyList.clear();
		isShowNullView(myReturnApplyList);
		// After every response refresh stays enabled and load-more is turned off.
		refreshLayout.setIsRefresh(true);
		refreshLayout.setIsLoadMore(false);
		this.myReturnApplyList.addAll(myReturnApplyList);
		myReturnApplyAdapter.notifyDataSetChanged();
	}

	/**
	 * 第一页无数据时显示空视图
	 * 
	 * @param returnApplyList
	 */
	private void isShowNullView(ArrayList<MyReturnApplyEntity> returnApplyList) {
		// current_page is never changed from DEFAULT_PAGE in this code, so any empty response
		// shows the empty view and hides the list.
		boolean isNull = current_page == DEFAULT_PAGE && returnApplyList.size() == 0;
		ll_null.setVisibility(isNull ? View.VISIBLE : View.GONE);
		displayNullview(R.drawable.return_apply_null_logo,
				R.string.return_apply_null, 0);
		refreshLayout.setVisibility(isNull ? View.GONE
				: View.VISIBLE);
	}
}
