/*
 * Shows one of two paged histories, picked by the "type_key" extra and switchable by two header
 * tabs: balance records in a flat list (type 0) or commission records in an expandable list (type
 * 1). selectIndx swaps the visible header, list and tab colours, then asks for page 1 of the
 * chosen tab. Pull-to-refresh and load-more send further requests for the tab on screen. Both
 * reply callbacks share current_page: a page-1 reply clears its list, each accepted reply appends
 * and moves the page on, and a reply for the tab not on screen is dropped.
 */
package com.bravilio.mobile.ui.activity.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solderio.pulltorefresh.pullableview.PullToRefreshLayout;
import com.bravilio.customer.data.entity.MyCommissionDetailEntity;
import com.bravilio.customer.data.entity.MyCommissionEntity;
import com.bravilio.customer.data.entity.MyConsumptionDetailEntity;
import com.bravilio.customer.data.entity.MyConsumptionEntity;
import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.MyCommissionDetailAdapter;
import com.bravilio.mobile.adapter.MyConsumptionDetailAdapter;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.MyCommissionRequest;
import com.bravilio.mobile.request.MyConsumptionRequest;
import com.bravilio.mobile.ui.views.NoScrollExpandableListView;
import com.bravilio.mobile.ui.views.NoScrollListview;
import com.bravilio.mobile.utils.ListViewRefreshManage;

import java.util.ArrayList;

/**
 * 账户详情界面（我的余额  我的返佣）
 */
public class AccountDetailActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, MyConsumptionRequest.MyConsumptionCallback, MyCommissionRequest.MyCommissionCallback {

    private NoScrollListview listview;
    private NoScrollExpandableListView expandableListView;
    private PullToRefreshLayout refreshLayout;
    private RelativeLayout rl_account_balance;
    private RelativeLayout rl_commission;
    private TextView tv_fy_settle;
    private TextView tv_balance_detail;
    private TextView tv_wait_into;
    private TextView tv_commission;
    private TextView tv_my_withdraw;
    private TextView tv_balance;

    /**
     * Next page to request, shared by both lists. It is set to 1 on each tab switch or refresh and
     * goes up by one after every successful page of the tab shown, so only page 1 clears a list.
     */
    private int current_page;
    private static final int DEFAULT_PAGE = 1;
    /** 0--消费列表，1--返佣列表 */
    private int type;
    /** 记录上次选中的列表类型 */
    private int oldType = -1;
    /**
     * Set to 1 by onRefresh and to 2 by onLoadMore, and -1 until either runs; each accepted reply
     * hands it to restoreLoadView together with "y".
     */
    private int loadData = -1;
    /**
     * Balance text from the last balance reply. The withdraw button reads it and stays blocked
     * while it is blank.
     */
    private String balance;

    /**
     * Both lists are created in the constructor, so they are never null. Each is handed to its
     * adapter, so clear or addAll followed by notifyDataSetChanged updates the view.
     */
    private ArrayList<MyCommissionDetailEntity> myCommissionDetailList;
    private ArrayList<MyConsumptionDetailEntity> myConsumptionDetail;

    private MyConsumptionRequest myConsumptionRequest;
    private MyCommissionRequest myCommissionRequest;
    private MyConsumptionDetailAdapter myConsumptionDetailAdapter;
    private MyCommissionDetailAdapter myCommissionDetailAdapter;

    public AccountDetailActivity() {
        myConsumptionDetail = new ArrayList<>();
        myCommissionDetailList = new ArrayList<>();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing "type_key" gives 0, so the balance tab opens by default.
        type = getIntent().getExtras().getInt("type_key", 0);

        setContentView(R.layout.activity_account_detail);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        rl_account_balance = (RelativeLayout) findViewById(R.id.rl_account_balance);
        tv_my_withdraw = (TextView) findViewById(R.id.tv_my_withdraw);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        rl_commission = (RelativeLayout) findViewById(R.id.rl_commission);
        tv_wait_into = (TextView) findViewById(R.id.tv_wait_into);
        tv_commission = (TextView) findViewById(R.id.tv_commission);
        tv_balance_detail = (TextView) findViewById(R.id.tv_balance_detail);
        tv_fy_settle = (TextView) findViewById(R.id.tv_fy_settle);
        listview = (NoScrollListview) findViewById(R.id.listview);
        expandableListView = (NoScrollExpandableListView) findViewById(R.id.expandableListview);

        initNullView();

        refreshLayout.setOnRefreshListener(this);
        ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, 0, current_page);
        // oldType starts at -1, so this first call always passes selectIndx's check and loads page
        // 1 of the starting tab.
        selectIndx(type);

        setBackOnClickListener(this);
        tv_balance_detail.setOnClickListener(this);
        tv_fy_settle.setOnClickListener(this);
        tv_my_withdraw.setOnClickListener(this);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            /** 同一时间只展开一个组 */
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group so only the tapped one stays open. It reads the
                // commission adapter because only the commission tab uses the expandable list.
                int count = myCommissionDetailAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (groupPosition != i) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    /** 选择item 的状态
     * @param type 0--消费列表，1--返佣列表 */
    private void selectIndx(int type) {
        // Tapping the tab already shown does nothing. A switch resets current_page to 1 but clears
        // neither list, so old rows stay until the new tab's page-1 reply clears them. For
        // example, with the balance tab at page 3, tapping commission sets the page to 1; the
        // commission reply then clears and refills its list and sets the page to 2.
        if (oldType != type) {
            oldType = type;
            current_page = DEFAULT_PAGE;
            this.type = type;
            if (type == 0) {
                initTitleBar(getString(R.string.balance_detail_text));
                rl_account_balance.setVisibility(View.VISIBLE);
                rl_commission.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);

                tv_balance_detail.setTextColor(UIUtils.getColor(R.color.purplish_red));
                tv_fy_settle.setTextColor(UIUtils.getColor(R.color.black));

                // Tab switches pass true for isShow, while the pull gestures pass false.
                myConsumptionRequest(true);
                initMyConsumptionDetailAdapter();

            } else {
                initTitleBar(getString(R.string.history_commission_text));
                rl_account_balance.setVisibility(View.GONE);
                rl_commission.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);

                tv_balance_detail.setTextColor(UIUtils.getColor(R.color.black));
                tv_fy_settle.setTextColor(UIUtils.getColor(R.color.purplish_red));

                myCommissionRequest(true);
                initMyCommissionDetailAdapter();
            }
        }
    }

    private void initMyConsumptionDetailAdapter() {
        // The adapter is built once and then reused, because it keeps wrapping the same list.
        if (myConsumptionDetailAdapter == null) {
            myConsumptionDetailAdapter = new MyConsumptionDetailAdapter(context, myConsumptionDetail);
            listview.setAdapter(myConsumptionDetailAdapter);
        }
    }

    private void initMyCommissionDetailAdapter() {
        if (myCommissionDetailAdapter == null) {
            myCommissionDetailAdapter = new MyCommissionDetailAdapter(context, myCommissionDetailList);
            expandableListView.setAdapter(myCommissionDetailAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_withdraw:
                // 跳到提现界面
                if (StringUtil.isBlank(balance)) {
                    UIUtils.shortToast(R.string.not_withdraw);
                } else if (Float.valueOf(balance) < 100) {
                    UIUtils.shortToast(R.string.not_withdraw);
                } else {
                    JumpManager.getInstance().jumpFrom(context, WithdrawActivity.class);
                }
                break;

            case R.id.tv_balance_detail:
                selectIndx(0);
                break;

            case R.id.tv_fy_settle:
                selectIndx(1);
                break;

            case R.id.iv_title_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void cancelTask() {

    }

    /**
     * The request object is built on first use and reused; each call sends the current
     * current_page.
     */
    private void myConsumptionRequest(boolean isShow) {
        if (myConsumptionRequest == null) {
            myConsumptionRequest = new MyConsumptionRequest(context, this);
        }
        myConsumptionRequest.request(current_page, isShow);
    }

    @Override
    public void onMyConsumptionSucceed(MyConsumptionEntity myConsumption) {
        // A late reply after a switch to the commission tab is dropped: it would raise the page
        // counter that tab shares.
        if (type != 0) {
            return;
        }
        balance = myConsumption.getBalance();
        ListViewRefreshManage.restoreLoadView(refreshLayout, "y", loadData);
        // A page-1 reply, from a tab switch or a refresh, replaces the rows; any later page
        // appends to them.
        if (current_page == DEFAULT_PAGE) {
            myConsumptionDetail.clear();
        }
        // This runs before current_page++, so only an empty first page shows the empty view.
        isShowNullView(myConsumption.getMyConsumptionDetail());
        // Passes the helper the number of rows received (0 for a null list) and the page just
        // loaded.
        ListViewRefreshManage.isLoadMore_Refresh(refreshLayout,
                myConsumption.getMyConsumptionDetail() == null ? 0
                        : myConsumption.getMyConsumptionDetail().size(), current_page);
        myConsumptionDetail.addAll(myConsumption.getMyConsumptionDetail());
        myConsumptionDetailAdapter.notifyDataSetChanged();
        tv_balance.setText(balance);
        // The page advances only after the rows are added, so the next load-more asks for the page
        // after this one.
        current_page ++;
    }

    private void myCommissionRequest(boolean isShow) {
        if (myCommissionRequest == null) {
            myCommissionRequest = new MyCommissionRequest(context, this);
        }
        myCommissionRequest.request(current_page, isShow);
    }

    @Override
    public void onMyCommissionSucceed(MyCommissionEntity myCommissionEntity) {
        // Likewise a late reply after a switch to the balance tab.
        if (type == 0) {
            return;
        }
        ListViewRefreshManage.restoreLoadView(refreshLayout, "y", loadData);
        if (current_page == DEFAULT_PAGE) {
            myCommissionDetailList.clear();
        }
        isShowNullView(myCommissionEntity.getMyCommissionDetailList());
        ListViewRefreshManage.isLoadMore_Refresh(refreshLayout,
                myCommissionEntity.getMyCommissionDetailList() == null ? 0
                        : myCommissionEntity.getMyCommissionDetailList().size(), current_page);
        myCommissionDetailList.addAll(myCommissionEntity.getMyCommissionDetailList());
        myCommissionDetailAdapter.notifyDataSetChanged();
        // The pending amount is formatted into the wait_into string resource, and the total is
        // shown as the server gives it.
        tv_wait_into.setText(KCStringUtils.getTextString(context, R.string.wait_into_text, myCommissionEntity.getPrefetchMoney()));
        tv_commission.setText(myCommissionEntity.getTotalMoney());
        current_page ++;
    }

    private <T> void isShowNullView(ArrayList<T> list) {
        // For example, page 1 with 0 rows shows the empty view. Page 2 with 0 rows hides it, so
        // the rows loaded earlier stay in view.
        boolean isNull = current_page == DEFAULT_PAGE && list.size() == 0;
        ll_null.setVisibility(isNull ? View.VISIBLE : View.GONE);
        // The message follows the tab on screen: balance or commission.
        setMessageText(type == 0 ? R.string.balance_detail_null : R.string.fy_detail_null);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // current_page is left as it is, because it already points one past the last page loaded.
        loadData = 2;
        if (type == 0) {
            myConsumptionRequest(false);
        } else {
            myCommissionRequest(false);
        }

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Going back to page 1 makes the reply clear the list before refilling it.
        current_page = DEFAULT_PAGE;
        loadData = 1;
        if (type == 0) {
            myConsumptionRequest(false);
        } else {
            myCommissionRequest(false);
        }
    }
}
