/*
 * Lists coupons in a pull-to-refresh list. When started with "jumpType_key" set to 1, it acts as a
 * picker: tapping a coupon returns it to the caller under "coupons_key" and closes the screen. The
 * title's right button opens AddCouponactivity with request code 0, and a RESULT_OK from it
 * reloads the list with the progress display. Each fetch replaces the whole list. Pulling to load
 * more repeats the same request, because no page is sent.
 */
package com.bravilio.mobile.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solderio.pulltorefresh.pullableview.PullToRefreshLayout;
import com.solderio.pulltorefresh.pullableview.PullableListView;
import com.bravilio.customer.data.entity.MyCouponEntity;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.MyCouponAdapter;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.MyCouponsRequest;
import com.bravilio.mobile.ui.activity.AddCouponactivity;
import com.bravilio.mobile.utils.ListViewRefreshManage;

import java.util.ArrayList;

public class MyCouponActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, MyCouponsRequest.MyCouponCallback {
    private PullableListView listview;
    private PullToRefreshLayout refreshLayout;
    private MyCouponAdapter myCouponAdapter;
    private ArrayList<MyCouponEntity> myCouponList = new ArrayList<MyCouponEntity>();
    private static final int DEFAULT_PAGE = 1;
    private int current_page;
    /**
     * Read from "jumpType_key" and defaults to 0. Only the value 1 gives row taps an effect.
     */
    private int jumpType;
    private int loadData = -1;

    private MyCouponsRequest myCouponsRequest;

    @Override
    public void initViews(Bundle savedInstanceState) {
        jumpType = getIntent().getIntExtra("jumpType_key", 0);
        current_page = DEFAULT_PAGE;
        setContentView(R.layout.my_coupon_activity);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        listview = (PullableListView) findViewById(R.id.listview);
        initNullView();
        initTitleBar(getString(R.string.my_ticket_text));
        setBackOnClickListener(this);
        // The right title button is routed to onClick, where its tv_right_btn id starts the
        // add-coupon screen.
        setTitleRightButton(getString(R.string.btn_add_text));
        setTitleRightButtonOnClickListener(this);

        myCouponAdapter = new MyCouponAdapter(context, myCouponList);
        listview.setAdapter(myCouponAdapter);
        refreshLayout.setOnRefreshListener(this);
        ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, 0, current_page);
        myCouponsRequest(true);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Jump type 1: the screen was opened to pick a coupon, so hand it back to the caller
                if (jumpType == 1) {
                    MyCouponEntity entity = (MyCouponEntity) arg0.getItemAtPosition(arg2);
                    // The coupon travels as an intent extra, so it must be Serializable or
                    // Parcelable for putExtra to accept it.
                    setResult(RESULT_OK, new Intent().putExtra("coupons_key", entity));
                    // The result is set before going back, so the caller receives it in its
                    // onActivityResult.
                    onBackPressed();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_title_back:
            this.onBackPressed();
            break;
        case R.id.tv_right_btn:
            startRegisterActivityForResult();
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
        // current_page is neither sent nor advanced, so load-more re-fetches the same coupon list.
        loadData = 2;
        myCouponsRequest(false);
    }

    @Override
    public void onRefresh(PullToRefreshLayout arg0) {
        current_page = DEFAULT_PAGE;
        loadData = 1;
        myCouponsRequest(false);
    }

    private void myCouponsRequest(boolean isShow) {
        if (myCouponsRequest == null) {
            myCouponsRequest = new MyCouponsRequest(context, this);
        }
        // The request takes only the progress flag. The page fields in this class never reach it.
        myCouponsRequest.request(isShow);
    }

    @Override
    public void onMyCouponSucceed(ArrayList<MyCouponEntity> couponstList) {
        // restoreLoadView is given the mode of the last pull (1 refresh, 2 load-more, -1 if none
        // yet). The adapter's list is then replaced with the new result, and load-more is turned
        // off.
        ListViewRefreshManage.restoreLoadView(refreshLayout, "y", loadData);
        myCouponList.clear();
        isShowNullView(couponstList);
        refreshLayout.setIsRefresh(true);
        refreshLayout.setIsLoadMore(false);
        myCouponList.addAll(couponstList);
        myCouponAdapter.notifyDataSetChanged();
    }

    private void isShowNullView(ArrayList<MyCouponEntity> couponstList) {
        // current_page is only ever reset to DEFAULT_PAGE here, so an empty result always swaps
        // the list for the empty view.
        boolean isNull = current_page == DEFAULT_PAGE && couponstList.size() == 0;
        ll_null.setVisibility(isNull ? View.VISIBLE : View.GONE);
        displayNullview(R.drawable.ticket_null_logo, R.string.ticket_null_text, 0);
        refreshLayout.setVisibility(isNull ? View.GONE : View.VISIBLE);
    }

    private void startRegisterActivityForResult() {
        Intent i = new Intent(context, AddCouponactivity.class);
        // Request code 0 is the value onActivityResult checks before reloading.
        startActivityForResult(i, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled add or another request code leaves the list as it is.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            current_page = DEFAULT_PAGE;
            myCouponsRequest(true);
        }
    }
}
