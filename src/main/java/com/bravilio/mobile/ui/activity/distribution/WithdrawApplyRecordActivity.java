/*
 * Lists the member's withdrawal applications page by page, with pull-to-refresh and load-more.
 * current_page starts at DEFAULT_PAGE, is sent by withdrawApplyRecordRequest and advances after
 * each successful response. Refresh resets it to 1, and the success callback clears the list on
 * page 1, so a refresh replaces rows rather than appending them. loadData records which gesture
 * started the load and is passed back to ListViewRefreshManage.restoreLoadView.
 */
package com.bravilio.mobile.ui.activity.distribution;

import android.os.Bundle;
import android.view.View;

import com.solderio.pulltorefresh.pullableview.PullToRefreshLayout;
import com.solderio.pulltorefresh.pullableview.PullableListView;
import com.bravilio.customer.data.entity.WithdrawEntity;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.WithdrawRecordAdapter;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.WithdrawApplyRecordRequest;
import com.bravilio.mobile.utils.ListViewRefreshManage;

import java.util.ArrayList;

/**
 * 提现申请记录
 */
public class WithdrawApplyRecordActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener,WithdrawApplyRecordRequest.WithdrawApplyRecordCallback{
	
	private static final int DEFAULT_PAGE = 1;
	/**
	 * Stays -1 for the first load, becomes 1 after a refresh and 2 after load-more.
	 */
	private int loadData = -1;
	private WithdrawApplyRecordRequest withdrawApplyRecordRequest;
	
	private int current_page;
	/**
	 * The adapter is built on this same list, so changes made here appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<WithdrawEntity> withdrawList = new ArrayList<WithdrawEntity>();
	private WithdrawRecordAdapter withdrawRecordAdapter;
	
	private PullToRefreshLayout refreshLayout;	//ListView刷新加载
	private PullableListView listview;			//列表
	
	@Override
	public void initViews(Bundle savedInstanceState) {
		current_page = DEFAULT_PAGE;
		setContentView(R.layout.activity_withdrawapply_record);
		
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
		listview = (PullableListView) findViewById(R.id.listview);
		
		initTitleBar(getString(R.string.withdrawapply_record_text));
		initNullView();
		setBackOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		// Called with a count of 0 before any data arrives; the success callback calls it again
		// with the real page size.
		ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, 0,current_page);
		
		withdrawRecordAdapter = new WithdrawRecordAdapter(context, withdrawList);
		listview.setAdapter(withdrawRecordAdapter);
		
		// Only this first load passes true; both pull gestures pass false.
		withdrawApplyRecordRequest(true);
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
	private void withdrawApplyRecordRequest(boolean isShow){
		if (withdrawApplyRecordRequest == null) {
			withdrawApplyRecordRequest = new WithdrawApplyRecordRequest(context,this);
		}
		withdrawApplyRecordRequest.request(current_page,isShow);
	}
	
	@Override
	public void onWithdrawApplyRecordSucceed(ArrayList<WithdrawEntity> withdrawList) {
		ListViewRefreshManage.restoreLoadView(refreshLayout, "y",loadData);
		// For example, after a refresh current_page is 1, so the old rows are dropped. Ten new
		// rows are then added and current_page becomes 2 for the next load-more.
		if(current_page == DEFAULT_PAGE){
			this.withdrawList.clear();
		}
		isShowNullView(withdrawList);
		ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, withdrawList == null?0:withdrawList.size(),current_page);
		
		this.withdrawList.addAll(withdrawList);
		withdrawRecordAdapter.notifyDataSetChanged();
		current_page++;
	}
	
	private void isShowNullView(ArrayList<WithdrawEntity> withdrawList){
		// The empty view shows only when the first page comes back with no rows. An empty later
		// page leaves the existing list visible.
		boolean isNull = current_page == DEFAULT_PAGE && withdrawList.size() == 0;
		ll_null.setVisibility(isNull?View.VISIBLE:View.GONE);
		setMessageText(R.string.withdrawapply_record_null);
		refreshLayout.setVisibility(isNull?View.GONE:View.VISIBLE);
	}
	
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		loadData = 2;
		withdrawApplyRecordRequest(false);
	}
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		current_page = DEFAULT_PAGE;
		loadData = 1;
		withdrawApplyRecordRequest(false);
	}
}
