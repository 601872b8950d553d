/*
 * Shows the signed-in user's messages in a pull-to-refresh list and lets the user delete one by
 * long-pressing it and confirming in a dialog. Every load, whether initial, pull-down or
 * load-more, runs the same request and replaces the whole list in onMyMessageSucceed, and a
 * successful delete triggers another full load. The long-pressed item is kept in myMessageEntity
 * until the dialog's OK callback reads its id. The loadData flag records which gesture started the
 * load so the refresh view can be restored when the response arrives.
 */
package com.bravilio.mobile.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solderio.pulltorefresh.pullableview.PullToRefreshLayout;
import com.solderio.pulltorefresh.pullableview.PullableListView;
import com.bravilio.customer.data.entity.MyMessageEntity;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.MyMessageAdapter;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.MyMessageRequest;
import com.bravilio.mobile.request.RemoveMessageRequest;
import com.bravilio.mobile.ui.dialog.CustomSimpleDialog;
import com.bravilio.mobile.utils.ListViewRefreshManage;

import java.util.ArrayList;

/**
 * 我的消息
 */
public class MyMessageActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, MyMessageRequest.MyMessageCallback, CustomSimpleDialog.DialogCallback, RemoveMessageRequest.RemoveMessageCallback {

    private static final int DEFAULT_PAGE = 1;
    private int current_page;
    /**
     * Stays -1 for the initial load; onRefresh sets 1 and onLoadMore sets 2, and the value is
     * never reset, so the last gesture's flag is reused for later loads such as the reload after a
     * delete.
     */
    private int loadData = -1;

    private PullToRefreshLayout refreshLayout;
    private PullableListView listview;
    private MyMessageAdapter myMessageAdapter;
    private MyMessageRequest myMessageRequest;
    private RemoveMessageRequest removeMessageRequest;
    private CustomSimpleDialog customSimpleDialog;
    /**
     * Owned by the activity and shared with the adapter, so it is changed in place and then the
     * adapter is notified rather than replaced.
     */
    private ArrayList<MyMessageEntity> myMessageList = new ArrayList<MyMessageEntity>();
    private MyMessageEntity myMessageEntity;

    @Override
    public void initViews(Bundle savedInstanceState) {
        current_page = DEFAULT_PAGE;
        setContentView(R.layout.activity_my_message);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        listview = (PullableListView) findViewById(R.id.listview);

        initNullView();
        initTitleBar(getString(R.string.my_message_text));
        setBackOnClickListener(this);

        myMessageAdapter = new MyMessageAdapter(context, myMessageList);
        listview.setAdapter(myMessageAdapter);

        refreshLayout.setOnRefreshListener(this);
        ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, 0, current_page);
        myMessageRequest(true);

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                myMessageEntity = (MyMessageEntity) arg0.getItemAtPosition(arg2);
                // The list view's id is the dialog's tag; it comes back in onDialogButtonOk, which
                // compares it to tell this confirmation apart.
                getInitialDailog().getSimpleTwoBtn(R.string.remove_message, R.string.btn_confirm_text, R.string.remove_message_message, listview.getId());
                // Returning true consumes the long press so no ordinary item click follows it.
                return true;
            }
        });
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

    @Override
    public void onLoadMore(PullToRefreshLayout arg0) {
        loadData = 2;
        myMessageRequest(false);
    }

    @Override
    public void onRefresh(PullToRefreshLayout arg0) {
        current_page = DEFAULT_PAGE;
        loadData = 1;
        myMessageRequest(false);
    }

    /**
     * No page number is passed, so every caller fetches the same full list; the request object is
     * created on first use and reused.
     */
    private void myMessageRequest(boolean isShow) {
        if (myMessageRequest == null) {
            myMessageRequest = new MyMessageRequest(context, this);
        }
        myMessageRequest.request();
    }

    @Override
    public void onMyMessageSucceed(ArrayList<MyMessageEntity> myMessageList) {
        ListViewRefreshManage.restoreLoadView(refreshLayout, "y", loadData);

        // Clearing before addAll makes each response replace the shown list instead of appending
        // to it.
        this.myMessageList.clear();
        isShowNullView(myMessageList);
        // After any successful load, pull-down refresh stays enabled and load-more is switched
        // off.
        refreshLayout.setIsRefresh(true);
        refreshLayout.setIsLoadMore(false);
        this.myMessageList.addAll(myMessageList);
        myMessageAdapter.notifyDataSetChanged();
    }

    private void isShowNullView(ArrayList<MyMessageEntity> myMessageList) {
        // current_page is only ever set to DEFAULT_PAGE here, so the empty view shows exactly when
        // the response list is empty, and the list layout is hidden in its place.
        boolean isNull = current_page == DEFAULT_PAGE && myMessageList.size() == 0;
        ll_null.setVisibility(isNull ? View.VISIBLE : View.GONE);
        displayNullview(R.drawable.message_null_logo, R.string.message_null_text, 0);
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
        // The tag arrives as an Object and is parsed from its string form; a non-numeric tag would
        // throw NumberFormatException.
        int resId = Integer.valueOf(o.toString());
        if (resId == listview.getId()) {
            removeMessageRequest(myMessageEntity.getId());
        }
    }

    private void removeMessageRequest(int id) {
        if (removeMessageRequest == null) {
            removeMessageRequest = new RemoveMessageRequest(context, this);
        }
        removeMessageRequest.request(id);
    }

    @Override
    public void onRemoveMessageSucceed() {
        // The deleted row is not removed locally; the list is reloaded from the server instead.
        myMessageRequest(false);
    }
}
