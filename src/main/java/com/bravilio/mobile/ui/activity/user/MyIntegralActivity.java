/*
 * Shows the points total and a paged list of point details. Unlike the list screens above, it
 * sends current_page with each request and moves to the next page after every success. Refresh
 * resets to page 1, and that result replaces the list. Load-more fetches the next page and appends
 * it. The empty view replaces both the list and the total header only when page 1 comes back
 * empty.
 */
package com.bravilio.mobile.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solderio.pulltorefresh.pullableview.PullToRefreshLayout;
import com.solderio.pulltorefresh.pullableview.PullableListView;
import com.bravilio.customer.data.entity.MyIntegralDetailEntity;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.MyIntegralDetailAdapter;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.MyIntegralRequest;
import com.bravilio.mobile.utils.ListViewRefreshManage;

import java.util.ArrayList;

public class MyIntegralActivity extends BaseActivity implements MyIntegralRequest.MyIntegralCallback, PullToRefreshLayout.OnRefreshListener
{

	private LinearLayout ll_IntegralTotal;
	private TextView tv_IntegralTotal;
	private PullableListView listview;
	private PullToRefreshLayout refreshLayout;
	private MyIntegralDetailAdapter myIntegralDetailAdapter;
	private ArrayList<MyIntegralDetailEntity> myIntegralDetailList = new ArrayList<MyIntegralDetailEntity>();
	private static final int DEFAULT_PAGE = 1;
	private int current_page;

	/**
	 * Stays -1 until the first pull. After that it is 1 for refresh or 2 for load-more, and
	 * restoreLoadView is told which indicator to reset.
	 */
	private int loadData = -1;
	private MyIntegralRequest myIntegralRequest;

	@Override
	public void initViews(Bundle savedInstanceState)
	{
		current_page = DEFAULT_PAGE;
		setContentView(R.layout.activity_my_integral);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
		listview = (PullableListView) findViewById(R.id.listview);
		ll_IntegralTotal = (LinearLayout) findViewById(R.id.ll_IntegralTotal);
		tv_IntegralTotal = (TextView) findViewById(R.id.tv_IntegralTotal);
		initNullView();
		initTitleBar(getString(R.string.my_integral_text));
		setBackOnClickListener(this);
		myIntegralDetailAdapter = new MyIntegralDetailAdapter(context, myIntegralDetailList);
		listview.setAdapter(myIntegralDetailAdapter);
		refreshLayout.setOnRefreshListener(this);
		ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, 0, current_page);
		myIntegralRequest(true);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_title_back:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void cancelTask()
	{
	}

	@Override
	public void onLoadMore(PullToRefreshLayout arg0)
	{
		loadData = 2;
		myIntegralRequest(false);
	}

	@Override
	public void onRefresh(PullToRefreshLayout arg0)
	{
		current_page = DEFAULT_PAGE;
		loadData = 1;
		myIntegralRequest(false);
	}

	private void myIntegralRequest(boolean isShow)
	{
		if (myIntegralRequest == null)
		{
			myIntegralRequest = new MyIntegralRequest(context, this);
		}
		// current_page is 1 after a refresh and is raised by one after each successful page.
		myIntegralRequest.request(isShow, current_page);
	}

	@Override
	public void onMyIntegralSucceed(String myIntegralTotal, ArrayList<MyIntegralDetailEntity> myIntegralDetailList)
	{
		tv_IntegralTotal.setText(myIntegralTotal);
		ListViewRefreshManage.restoreLoadView(refreshLayout, "y", loadData);
		// Only a first-page result clears the list, and later pages are appended. Example: a
		// refresh loads page 1 and current_page becomes 2, then load-more asks for page 2, appends
		// it, and current_page becomes 3.
		if (current_page == DEFAULT_PAGE)
		{
			this.myIntegralDetailList.clear();
		}
		// Runs before current_page is incremented, so it tests whether the page just received was
		// page 1 and empty. An empty later page keeps the list visible.
		isShowNullView(myIntegralDetailList);
		// Passes the number of items received and the page just loaded to ListViewRefreshManage,
		// which sets the load-more state.
		ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, myIntegralDetailList == null ? 0 : myIntegralDetailList.size(), current_page);
		this.myIntegralDetailList.addAll(myIntegralDetailList);
		myIntegralDetailAdapter.notifyDataSetChanged();
		// Advanced only here, after a success, so the next load-more requests the following page.
		current_page++;
	}

	private void isShowNullView(ArrayList<MyIntegralDetailEntity> myIntegralList)
	{
		boolean isNull = current_page == DEFAULT_PAGE && myIntegralList.size() == 0;
		ll_null.setVisibility(isNull ? View.VISIBLE : View.GONE);
		setMessageText(R.string.integral_null);
		refreshLayout.setVisibility(isNull ? View.GONE : View.VISIBLE);
		// The total header is hidden along with the list, so an empty history shows only the empty
		// view.
		ll_IntegralTotal.setVisibility(isNull ? View.GONE : View.VISIBLE);

	}
}
