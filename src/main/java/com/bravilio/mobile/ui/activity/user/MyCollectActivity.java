/*
 * Shows the collected items in a pull-to-refresh list, loaded through MyBravilioRequest with the
 * "collect" type. Tapping a row opens its product detail. A long press opens a confirm dialog, and
 * confirming sends a CollectRequest for that item, or opens the login screen when nobody is logged
 * in. Both CollectRequest success callbacks re-fetch the whole list. The item field set by the
 * click handlers and the loadData mode set by the pull handlers are read later, by the dialog
 * confirm path and the success callback.
 */
package com.bravilio.mobile.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solderio.pulltorefresh.pullableview.PullToRefreshLayout;
import com.solderio.pulltorefresh.pullableview.PullableListView;
import com.bravilio.customer.data.entity.MyCollectEntity;
import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.MyCollectAdapter;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.jump.JumpUi;
import com.bravilio.mobile.request.CollectRequest;
import com.bravilio.mobile.request.MyBravilioRequest;
import com.bravilio.mobile.ui.dialog.CustomSimpleDialog;
import com.bravilio.mobile.utils.ListViewRefreshManage;
import com.bravilio.mobile.variable.GobalVariable;

import java.util.ArrayList;

public class MyCollectActivity extends BaseActivity implements CollectRequest.CollectCallback, PullToRefreshLayout.OnRefreshListener, CustomSimpleDialog.DialogCallback, MyBravilioRequest.MyCollectCallback {

	private PullableListView listview;
	private PullToRefreshLayout refreshLayout;
	private MyCollectAdapter myCollectAdapter;
	/**
	 * This is the list the adapter holds, so results are cleared and refilled in place rather than
	 * by assigning a new list.
	 */
	private ArrayList<MyCollectEntity> myCollectList = new ArrayList<MyCollectEntity>();
	private static final int DEFAULT_PAGE = 1;
	private int current_page;

	/**
	 * Stays -1 until the first pull. Refresh sets it to 1 and load-more sets it to 2, and the
	 * value goes to restoreLoadView so it can reset the matching indicator.
	 */
	private int loadData = -1;

	/**
	 * Set by both click listeners and read by collectRequest after the dialog is confirmed,
	 * because the dialog callback carries only the list view id, not the item.
	 */
	private MyCollectEntity myCollectEntity;
	private CollectRequest collectRequest;
	private MyBravilioRequest myBravilioRequest;
	private CustomSimpleDialog customSimpleDialog;

	@Override
	public void initViews(Bundle savedInstanceState) {

		current_page = DEFAULT_PAGE;
		setContentView(R.layout.activity_my_collect);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
		listview = (PullableListView) findViewById(R.id.listview);
		initNullView();
		initTitleBar(getString(R.string.my_collect_text));
		setBackOnClickListener(this);

		myCollectAdapter = new MyCollectAdapter(context, myCollectList);
		listview.setAdapter(myCollectAdapter);
		refreshLayout.setOnRefreshListener(this);
		// Runs before any data arrives, passing an item count of 0 and the first page.
		ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, 0, current_page);
		// Only the first load passes true for isShow. Pulls and reloads after a collect change
		// pass false.
		myBravilioRequest(true);
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				myCollectEntity = (MyCollectEntity) arg0.getItemAtPosition(arg2);
				// The list view id tags the dialog so onDialogButtonOk knows which action to run
				getInitialDailog().getSimpleTwoBtn(R.string.cancel_collect, R.string.btn_confirm_text, R.string.cancel_collect_message, listview.getId());
				return true;
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				myCollectEntity = (MyCollectEntity) arg0.getItemAtPosition(arg2);
				JumpUi.jumpProductDetail(context, myCollectEntity.getId(), myCollectEntity.getKeywords(), myCollectEntity.getLitpic());
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void cancelTask() {
	}

	@Override
	public void onLoadMore(PullToRefreshLayout arg0) {
		// current_page is not advanced, and the request sends no page, so load-more fetches the
		// same full list again.
		loadData = 2;
		myBravilioRequest(false);
	}

	@Override
	public void onRefresh(PullToRefreshLayout arg0) {
		current_page = DEFAULT_PAGE;
		loadData = 1;
		myBravilioRequest(false);
	}

	private void myBravilioRequest(boolean isShow) {
		if (myBravilioRequest == null) {
			myBravilioRequest = new MyBravilioRequest(context, this);
		}
		// current_page is never passed, so each call asks for the whole collection.
		myBravilioRequest.request(null, "collect", isShow);
	}

	@Override
	public void onMyCollectSucceed(ArrayList<MyCollectEntity> myCollectList) {
		ListViewRefreshManage.restoreLoadView(refreshLayout, "y", loadData);
		this.myCollectList.clear();
		isShowNullView(myCollectList);

		refreshLayout.setIsRefresh(true);
		refreshLayout.setIsLoadMore(false);
		this.myCollectList.addAll(myCollectList);
		myCollectAdapter.notifyDataSetChanged();
	}

	private void isShowNullView(ArrayList<MyCollectEntity> myCollectList) {
		// current_page stays at DEFAULT_PAGE in this class, so the empty view shows whenever the
		// result is empty.
		boolean isNull = current_page == DEFAULT_PAGE && myCollectList.size() == 0;
		ll_null.setVisibility(isNull ? View.VISIBLE : View.GONE);
		displayNullview(R.drawable.collect_null_logo, R.string.collect_null_text, 0);
		refreshLayout.setVisibility(isNull ? View.GONE : View.VISIBLE);
	}

	private CustomSimpleDialog getInitialDailog() {
		if (customSimpleDialog == null) {
			customSimpleDialog = new CustomSimpleDialog(context, this);
		}
		return customSimpleDialog;
	}

	@Override
	public void onDialogButtonOk(Object o) {
		// The tag comes back as an object and is parsed to an int, then compared with the id
		// passed as the last argument to getSimpleTwoBtn.
		int resId = Integer.valueOf(o.toString());
		if (resId == (listview.getId())) {
			collectRequest();
		}
	}

	private void collectRequest() {
		if (!GobalVariable.isLogin()) {
			JumpManager.getInstance().jumpFrom(context, LoginActivity.class);
		} else {
			if (collectRequest == null) {
				collectRequest = new CollectRequest(context, this);
			}
			// Sends the id of the item stored by the last long press. The outcome comes back
			// through onCollectSucceed or onCancelCollectSucceed.
			collectRequest.request(myCollectEntity.getId());
		}

	}

	@Override
	public void onCollectSucceed() {
		myBravilioRequest(false);
	}

	@Override
	public void onCancelCollectSucceed() {
		myBravilioRequest(false);
	}
}
