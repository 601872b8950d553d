/*
 * Lists coupons and lets the user claim one. The jumpType_Key extra picks the source: 1 asks for a
 * seller's coupons, 2 for coupons matching the ids passed from payment, and any other value for
 * the general list. onRefresh and onLoadMore reissue that same request. onCouponsSucceed replaces
 * the list when current_page is DEFAULT_PAGE, appends otherwise, and then advances the page. A tap
 * in the adapter sends a DrawCouponsRequest, or opens login when no user is stored.
 */
package com.bravilio.mobile.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import com.solderio.pulltorefresh.pullableview.PullToRefreshLayout;
import com.solderio.pulltorefresh.pullableview.PullableListView;
import com.bravilio.customer.data.entity.CouponsEntity;
import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.GetCouponAdapter;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.CouponsRequest;
import com.bravilio.mobile.request.DrawCouponsRequest;
import com.bravilio.mobile.utils.ListViewRefreshManage;
import com.bravilio.mobile.variable.GobalVariable;

import java.util.ArrayList;

/**
 * 获取优惠券页面
 * */
public class GetCouponActivity extends BaseActivity implements
		DrawCouponsRequest.DrawCouponsCallback, CouponsRequest.CouponsCallback,
		PullToRefreshLayout.OnRefreshListener,
		GetCouponAdapter.GetCouponClickListenerCallback {
	private static final int DEFAULT_PAGE = 1;
	private PullToRefreshLayout refreshLayout;
	private PullableListView listview;

	/**
	 * loadData records which pull started the request (-1 initial, 1 refresh, 2 load more), and it
	 * is handed to restoreLoadView when the reply comes in.
	 */
	private int current_page, jumpType, loadData = -1;
	private String sellerId, ids;

	// 优惠券列表
	private ArrayList<CouponsEntity> couponstList = new ArrayList<CouponsEntity>();
	private GetCouponAdapter getCouponAdapter;
	private CouponsRequest couponsRequest;
	private DrawCouponsRequest drawCouponsRequest;

	@Override
	public void initViews(Bundle savedInstanceState) {
		jumpType = getIntent().getIntExtra("jumpType_Key", 0);
		if (jumpType == 1) {
			sellerId = getIntent().getStringExtra("sellerId_key");
		} else if (jumpType == 2) {
			ids = getIntent().getStringExtra("ids_key");
		}
		current_page = DEFAULT_PAGE;

		setContentView(R.layout.activity_get_coupon);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
		listview = (PullableListView) findViewById(R.id.listview);

		initNullView();
		initTitleBar(getString(R.string.get_ticket_text));
		setBackOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, 0, current_page);

		getCouponAdapter = new GetCouponAdapter(context, couponstList, this);
		listview.setAdapter(getCouponAdapter);

		couponsRequest(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void cancelTask() {
	}

	private void couponsRequest(boolean isShow) {
		if (couponsRequest == null) {
			couponsRequest = new CouponsRequest(context, this);
		}
		if (jumpType == 1) {// 商品详情里面 获取适合此店铺的优惠券
			// None of the request calls take a page number, so current_page only controls clearing
			// and the empty view here.
			couponsRequest.requestDetailCoupons(sellerId, isShow);
		} else if (jumpType == 2) {// 支付信息里面 获取使用的优惠券
			couponsRequest.requestPayCoupons(ids, isShow);
		} else {
			couponsRequest.request(isShow);
		}

	}

	@Override
	public void onCouponsSucceed(ArrayList<CouponsEntity> couponstList) {
		ListViewRefreshManage.restoreLoadView(refreshLayout, "y", loadData);

		// Only a first-page reply clears old items. After a refresh resets current_page to 1, the
		// old items are dropped; a load-more reply at page 2 keeps them.
		if (current_page == DEFAULT_PAGE) {
			this.couponstList.clear();
		}

		// 显示是否显示空布局
		isShowNullView(couponstList);

		refreshLayout.setIsRefresh(true);
		// Load-more is set off after each reply while refresh stays on.
		refreshLayout.setIsLoadMore(false);
		this.couponstList.addAll(couponstList);

		getCouponAdapter.notifyDataSetChanged();
		current_page++;
	}

	/** 空布局 */
	private void isShowNullView(ArrayList<CouponsEntity> couponstList) {
		// The empty view appears only when the first page comes back empty; an empty later page
		// keeps the list visible.
		boolean isNull = current_page == DEFAULT_PAGE
				&& couponstList.size() == 0;
		ll_null.setVisibility(isNull ? View.VISIBLE : View.GONE);
		setMessageText(R.string.ticket_null_text);
		refreshLayout.setVisibility(isNull ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout arg0) {
		loadData = 2;
		couponsRequest(false);
	}

	@Override
	public void onRefresh(PullToRefreshLayout arg0) {
		current_page = DEFAULT_PAGE;
		loadData = 1;
		couponsRequest(false);
	}

	@Override
	public void onGetCouponClickListener(CouponsEntity couponsEntity) {
		// Claiming needs a logged-in user. Without one, the page opens LoginActivity and claims
		// nothing, so the user must tap again after logging in.
		if (GobalVariable.user == null) {
			JumpManager.getInstance().jumpFrom(context, LoginActivity.class);
		} else {
			drawCouponsRequest(couponsEntity.getId());
		}
	}

	// 领取优惠券
	private void drawCouponsRequest(int id) {
		if (drawCouponsRequest == null) {
			drawCouponsRequest = new DrawCouponsRequest(context, this);
		}
		drawCouponsRequest.request(id);
	}

	@Override
	public void onDrawCouponsSucceed() {
		// The list is not reloaded after a claim; only a toast confirms it.
		UIUtils.shortToast(R.string.get_ticket_succeed_text);
	}

}
