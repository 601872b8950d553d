/*
 * Lists the user's feedback entries in one of four categories, with pull-to-refresh and load-more
 * paging. sortSelectChange sets the category, goes back to page one, highlights the chosen tab and
 * sends a request. onRefresh and onLoadMore send requests without the progress display, and
 * onActivityResult reloads page one after a feedback is published. onFeedbackListSucceed merges
 * the results: page one replaces the list and later pages are appended. current_page is then
 * advanced, so between responses it holds the next page to fetch.
 */
package com.bravilio.mobile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solderio.pulltorefresh.pullableview.PullToRefreshLayout;
import com.solderio.pulltorefresh.pullableview.PullableListView;
import com.bravilio.customer.data.entity.FeedbackListEntity;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.FeedbackListAdapter;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.FeedbackListRequest;
import com.bravilio.mobile.utils.ListViewRefreshManage;

import java.util.ArrayList;

public class FeedbackListActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, FeedbackListRequest.FeedbackListCallback {

	/**
	 * Pages start at 1; comparing current_page with this decides whether a response replaces the
	 * list or extends it.
	 */
	private static final int DEFAULT_PAGE = 1;

	private FeedbackListRequest feedbackListRequest;

	// 有关订单
	private RelativeLayout rl_order_related;
	private TextView tv_order_related;
	private ImageView iv_order_related_indicator;

	// 购物问题
	private RelativeLayout rl_shopping_problem;
	private TextView tv_shopping_problem;
	private ImageView iv_shopping_problem_indicator;

	// 账号问题
	private RelativeLayout rl_account_problem;
	private TextView tv_account_problem;
	private ImageView iv_account_problem_indicator;

	// 其他问题
	private RelativeLayout rl_other_problem;
	private TextView tv_other_problem;
	private ImageView iv_other_problem_indicator;

	// 下拉刷新
	private PullToRefreshLayout refreshLayout;
	private PullableListView listview;

	// 提交反馈
	private Button btn_publish;

	/**
	 * The category code: 0 order related, 1 shopping, 2 account, 3 other. It is sent with every
	 * request and also picks the wording of the empty-list message.
	 */
	private int feedbackType;
	/**
	 * It stays 0 until sortSelectChange sets it to DEFAULT_PAGE during initViews.
	 */
	private int current_page;
	/**
	 * -1 until the first pull gesture; after that, 1 means refresh and 2 means load more.
	 * restoreLoadView receives it to restore the matching pull view.
	 */
	private int loadData = -1;

	private FeedbackListAdapter feedbackListAdapter;
	private ArrayList<FeedbackListEntity> feedbackLists = new ArrayList<FeedbackListEntity>();

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_feedback_list);

		rl_order_related = (RelativeLayout) findViewById(R.id.rl_order_related);
		tv_order_related = (TextView) findViewById(R.id.tv_order_related);
		iv_order_related_indicator = (ImageView) findViewById(R.id.iv_order_related_indicator);

		rl_shopping_problem = (RelativeLayout) findViewById(R.id.rl_shopping_problem);
		tv_shopping_problem = (TextView) findViewById(R.id.tv_shopping_problem);
		iv_shopping_problem_indicator = (ImageView) findViewById(R.id.iv_shopping_problem_indicator);

		rl_account_problem = (RelativeLayout) findViewById(R.id.rl_account_problem);
		tv_account_problem = (TextView) findViewById(R.id.tv_account_problem);
		iv_account_problem_indicator = (ImageView) findViewById(R.id.iv_account_problem_indicator);

		rl_other_problem = (RelativeLayout) findViewById(R.id.rl_other_problem);
		tv_other_problem = (TextView) findViewById(R.id.tv_other_problem);
		iv_other_problem_indicator = (ImageView) findViewById(R.id.iv_other_problem_indicator);

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
		listview = (PullableListView) findViewById(R.id.listview);

		btn_publish = (Button) findViewById(R.id.btn_publish);

		initNullView();

		initTitleBar(getString(R.string.question_feedback_text));
		setBackOnClickListener(this);

		rl_order_related.setOnClickListener(this);
		rl_shopping_problem.setOnClickListener(this);
		rl_account_problem.setOnClickListener(this);
		rl_other_problem.setOnClickListener(this);

		btn_publish.setOnClickListener(this);

		// The adapter is given feedbackLists itself, so later clear and addAll calls appear after
		// notifyDataSetChanged.
		feedbackListAdapter = new FeedbackListAdapter(context, feedbackLists);
		listview.setAdapter(feedbackListAdapter);

		refreshLayout.setOnRefreshListener(this);

		// This runs while current_page is still 0 and no data has loaded, so it is passed a count
		// of 0.
		ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, 0, current_page);

		// 默认排序
		sortSelectChange(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_order_related:
			sortSelectChange(0);
			break;

		case R.id.rl_shopping_problem:
			sortSelectChange(1);
			break;

		case R.id.rl_account_problem:
			sortSelectChange(2);
			break;

		case R.id.rl_other_problem:
			sortSelectChange(3);
			break;

		case R.id.btn_publish:
			startPublishFeedbackActivityForResult();
			break;

		case R.id.iv_title_back:
			onBackPressed();
			break;
		}
	}

	private void startPublishFeedbackActivityForResult() {
		Intent intent = new Intent(context, PublishFeedbackActivity.class);
		// Request code 0 is matched in onActivityResult, which reloads the list after a feedback
		// is published.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK return from the publish screen triggers the reload, which starts again
		// from page one and shows progress.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			current_page = DEFAULT_PAGE;
			feedbackListRequest(true);
		}
	}

	/**
	 * 反馈类型选择变更
	 */
	private void sortSelectChange(int feedbackType) {
		// Each change of category goes back to page one, so the next response clears the previous
		// category's entries instead of appending to them.
		this.feedbackType = feedbackType;
		current_page = DEFAULT_PAGE;

		// 购物问题
		if (feedbackType == 1) {
			iv_order_related_indicator.setVisibility(View.GONE);
			iv_shopping_problem_indicator.setVisibility(View.VISIBLE);
			iv_account_problem_indicator.setVisibility(View.GONE);
			iv_other_problem_indicator.setVisibility(View.GONE);

			tv_order_related.setTextColor(UIUtils.getColor(R.color.black));
			tv_shopping_problem.setTextColor(UIUtils.getColor(R.color.purplish_red));
			tv_account_problem.setTextColor(UIUtils.getColor(R.color.black));
			tv_other_problem.setTextColor(UIUtils.getColor(R.color.black));
		}
		// 账号问题
		else if (feedbackType == 2) {
			iv_order_related_indicator.setVisibility(View.GONE);
			iv_shopping_problem_indicator.setVisibility(View.GONE);
			iv_account_problem_indicator.setVisibility(View.VISIBLE);
			iv_other_problem_indicator.setVisibility(View.GONE);

			tv_order_related.setTextColor(UIUtils.getColor(R.color.black));
			tv_shopping_problem.setTextColor(UIUtils.getColor(R.color.black));
			tv_account_problem.setTextColor(UIUtils.getColor(R.color.purplish_red));
			tv_other_problem.setTextColor(UIUtils.getColor(R.color.black));
		}
		// 其他问题
		else if (feedbackType == 3) {
			iv_order_related_indicator.setVisibility(View.GONE);
			iv_shopping_problem_indicator.setVisibility(View.GONE);
			iv_account_problem_indicator.setVisibility(View.GONE);
			iv_other_problem_indicator.setVisibility(View.VISIBLE);

			tv_order_related.setTextColor(UIUtils.getColor(R.color.black));
			tv_shopping_problem.setTextColor(UIUtils.getColor(R.color.black));
			tv_account_problem.setTextColor(UIUtils.getColor(R.color.black));
			tv_other_problem.setTextColor(UIUtils.getColor(R.color.purplish_red));
		}
		// 有关订单
		else {
			iv_order_related_indicator.setVisibility(View.VISIBLE);
			iv_shopping_problem_indicator.setVisibility(View.GONE);
			iv_account_problem_indicator.setVisibility(View.GONE);
			iv_other_problem_indicator.setVisibility(View.GONE);

			tv_order_related.setTextColor(UIUtils.getColor(R.color.purplish_red));
			tv_shopping_problem.setTextColor(UIUtils.getColor(R.color.black));
			tv_account_problem.setTextColor(UIUtils.getColor(R.color.black));
			tv_other_problem.setTextColor(UIUtils.getColor(R.color.black));
		}

		// Tab changes pass true and so show the request's progress display, while pull gestures
		// pass false.
		feedbackListRequest(true);
	}

	@Override
	protected void cancelTask() {
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// current_page is not reset here; it already holds the next page, set by the last
		// response.
		loadData = 2;
		feedbackListRequest(false);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Going back to page one makes the response replace the list instead of appending to it.
		current_page = DEFAULT_PAGE;
		loadData = 1;
		feedbackListRequest(false);
	}

	private void feedbackListRequest(boolean isShow) {
		if (feedbackListRequest == null) {
			feedbackListRequest = new FeedbackListRequest(context, this);
		}
		// Every request carries the current category and page, so a pull after switching tabs
		// continues in the new category.
		feedbackListRequest.request(feedbackType, current_page, isShow);
	}

	@Override
	public void onFeedbackListSucceed(ArrayList<FeedbackListEntity> feedbackList) {
		// restoreLoadView gets "y" and loadData to restore the pull view for the gesture that
		// started this request. loadData is still -1 for the first load and after tab changes that
		// come before any pull.
		ListViewRefreshManage.restoreLoadView(refreshLayout, "y", loadData);

		// The list is cleared before new entries are added, so page one replaces entries from an
		// earlier category or refresh.
		if (current_page == DEFAULT_PAGE) {
			feedbackLists.clear();
		}

		isShowNullView(feedbackList);
		// The size of this page and current_page are handed to the refresh helper, and a null list
		// counts as 0.
		ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, feedbackList == null ? 0 : feedbackList.size(), current_page);

		feedbackLists.addAll(feedbackList);
		feedbackListAdapter.notifyDataSetChanged();

		// The page is advanced after every response, including an empty one.
		current_page++;
	}

	private void isShowNullView(ArrayList<FeedbackListEntity> feedbackList) {
		// The empty view appears only when page one comes back empty. For example, page 1 with 0
		// items shows the empty view, while page 3 with 0 items keeps the existing list on screen.
		boolean isNull = current_page == DEFAULT_PAGE && feedbackList.size() == 0;

		// 是否显示空布局
		ll_null.setVisibility(isNull ? View.VISIBLE : View.GONE);
		// The empty message names the current category: 0, 1 and 2 pick their own strings, and any
		// other value uses the "other" string.
		String messageText = KCStringUtils.getTextString(context, R.string.feedback_problem_null, getString(feedbackType == 0 ? R.string.order_related_text
				: feedbackType == 1 ? R.string.shopping_problem : feedbackType == 2 ? R.string.account_problem : R.string.other_problem));
		setMessageText(messageText);
		// The list area is shown exactly when the empty view is hidden, so only one of the two is
		// visible.
		refreshLayout.setVisibility(isNull ? View.GONE : View.VISIBLE);
	}
}
