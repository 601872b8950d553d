/*
 * Lists the user's saved addresses and lets them be added, edited, removed, or picked and returned
 * to the caller, depending on the jump_key extra. Each change ends by calling myAddressRequest
 * again, and onMyAddressSucceed replaces the whole list with the response, so the screen shows a
 * full reload rather than pages. Adding and editing go through EditAddressActivity with request
 * code 0, and an OK result triggers that reload. Removal takes two steps: a long press stores the
 * address and opens a confirmation dialog, and the dialog's OK callback sends the remove request
 * for the stored address.
 */
package com.bravilio.mobile.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solderio.pulltorefresh.pullableview.PullToRefreshLayout;
import com.solderio.pulltorefresh.pullableview.PullableListView;
import com.bravilio.customer.data.entity.AddressEntity;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.AddressManageAdapter;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.AddressDefaultRequest;
import com.bravilio.mobile.request.MyAddressRequest;
import com.bravilio.mobile.request.RemoveAddressRequest;
import com.bravilio.mobile.ui.dialog.CustomSimpleDialog;
import com.bravilio.mobile.utils.ListViewRefreshManage;

import java.util.ArrayList;

public class AddressManageActivity extends BaseActivity implements AddressDefaultRequest.AddressDefaultCallback, RemoveAddressRequest.RemoveAddressCallback, CustomSimpleDialog.DialogCallback, MyAddressRequest.MyAddressCallback, PullToRefreshLayout.OnRefreshListener {
    private static final int DEFAULT_PAGE = 1;
    private PullableListView listview;
    private AddressManageAdapter addressManageAdapter;
    private ArrayList<AddressEntity> addressList = new ArrayList<AddressEntity>();
    private CustomSimpleDialog customSimpleDialog;
    private RemoveAddressRequest removeAddressRequest;
    private MyAddressRequest myAddressRequest;
    private AddressDefaultRequest addressDefaultRequest;

    private PullToRefreshLayout refreshLayout;
    /**
     * Set to 1 by refresh and to 2 by load-more, -1 before either; it is only passed to
     * ListViewRefreshManage.restoreLoadView.
     */
    private int loadData = -1;
    /**
     * Only ever set to DEFAULT_PAGE and never sent with the request, so it stays 1.
     */
    private int current_page;

    /**
     * The address last tapped or long-pressed; the removal reads whatever address was stored last.
     */
    private AddressEntity addressEntity;

    /**
     * 0 means manage mode, where tapping an item edits it; any other value means pick mode, where
     * tapping returns the address to the caller.
     */
    private int jumpType;

    @Override
    public void initViews(Bundle savedInstanceState) {
        this.jumpType = getIntent().getIntExtra("jump_key", 0);
        this.current_page = DEFAULT_PAGE;
        setContentView(R.layout.activity_address_manage);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        listview = (PullableListView) findViewById(R.id.listview);

        initNullView();
        initTitleBar(getString(R.string.my_address_text));
        setBackOnClickListener(this);
        setTitleRightButton(getString(R.string.btn_add_text));
        setTitleRightButtonOnClickListener(this);
        // The adapter is told whether the screen is in manage mode, that is jumpType 0.
        addressManageAdapter = new AddressManageAdapter(context, addressList, jumpType == 0);
        listview.setAdapter(addressManageAdapter);
        refreshLayout.setOnRefreshListener(this);
        ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, 0, current_page);

        myAddressRequest(true);

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                addressEntity = (AddressEntity) arg0.getItemAtPosition(arg2);
                // The list view's id is passed as the dialog's value so onDialogButtonOk can tell
                // this confirmation apart.
                getInitialDailog().getSimpleTwoBtn(R.string.address_remove_title, R.string.btn_remove_text, R.string.address_remove_message, listview.getId());
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                addressEntity = (AddressEntity) arg0.getItemAtPosition(arg2);
                if (jumpType == 0) {
                    startEditAddressActivityForResult(1, addressEntity.getId());
                } else {
                    // The result is set before finishing so the caller receives the address.
                    setResult(RESULT_OK, new Intent().putExtra("addressEntity_key", addressEntity));
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                onBackPressed();
                break;
            case R.id.tv_right_btn:
                startEditAddressActivityForResult(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * The parameter shadows the field: 0 opens the editor to add an address, 1 opens it to edit
     * and also sends the address id.
     */
    private void startEditAddressActivityForResult(int jumpType, int id_key) {
        Intent intent = new Intent();
        intent.setClass(context, EditAddressActivity.class);
        intent.putExtra("jumpType_key", jumpType);
        if (jumpType == 1) {
            intent.putExtra("addressId_key", id_key);
        }
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only editor results (request code 0) with RESULT_OK reload the list; a cancelled edit
        // leaves it as it is.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            myAddressRequest(true);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The request takes no page, so load-more just reloads the full list; onMyAddressSucceed
        // then turns load-more off.
        loadData = 2;
        myAddressRequest(false);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        current_page = DEFAULT_PAGE;
        loadData = 1;
        myAddressRequest(false);
    }

    private CustomSimpleDialog getInitialDailog() {
        if (customSimpleDialog == null) {
            customSimpleDialog = new CustomSimpleDialog(context, this);
        }
        return customSimpleDialog;
    }

    @Override
    public void onDialogButtonOk(Object value) {
        // The value must print as an integer, or Integer.valueOf throws NumberFormatException.
        int id = Integer.valueOf(value.toString());
        if (id == listview.getId()) {
            removeAddressRequest();
        }
    }

    private void myAddressRequest(boolean isShow) {
        if (myAddressRequest == null) {
            myAddressRequest = new MyAddressRequest(context, this);
        }
        // isShow is true for the first load and after returning from the editor, and false after
        // pulls, removal or a default change.
        myAddressRequest.request(isShow);
    }

    @Override
    protected void cancelTask() {
    }

    @Override
    public void onMyAddressSucceed(ArrayList<AddressEntity> addressList) {
        ListViewRefreshManage.restoreLoadView(refreshLayout, "y", loadData);
        // The list is cleared and refilled from the response, so a refresh, a load-more and a
        // reload after a change all end with the same full list.
        this.addressList.clear();
        isShowNullView(addressList);
        // Refresh stays enabled and load-more is disabled because the request has no paging.
        refreshLayout.setIsRefresh(true);
        refreshLayout.setIsLoadMore(false);
        this.addressList.addAll(addressList);
        addressManageAdapter.notifyDataSetChanged();
    }

    private void isShowNullView(ArrayList<AddressEntity> addressList) {
        // Because current_page stays 1, this reduces to showing the empty view whenever the
        // response has no addresses.
        boolean isShow = current_page == DEFAULT_PAGE && addressList.size() == 0;
        ll_null.setVisibility(isShow ? View.VISIBLE : View.GONE);
        displayNullview(R.drawable.address_null_logo, R.string.my_address_null_text, 0);
        refreshLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    private void removeAddressRequest() {
        if (removeAddressRequest == null) {
            removeAddressRequest = new RemoveAddressRequest(context, this);
        }
        // Uses the address stored by the last long press or tap.
        removeAddressRequest.request(addressEntity.getId());
    }

    @Override
    public void onRemoveAddressSucceed() {
        // Reloads with isShow false so the list reflects the removal.
        myAddressRequest(false);
    }

    /**
     * Created once and reused like the other requests; its success callback reloads the full list.
     */
    private void addressDefaultRequest(int id) {
        if (addressDefaultRequest == null) {
            addressDefaultRequest = new AddressDefaultRequest(context, this);
        }
        addressDefaultRequest.request(id);
    }

    @Override
    public void onAddressDefaultSucceed() {
        myAddressRequest(false);
    }

}
