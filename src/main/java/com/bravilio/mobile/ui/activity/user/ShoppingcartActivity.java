/*
 * Shows the cart as a paged pull-to-refresh list of entities that each hold products, with a
 * bottom bar for the selected total and count and a checkout button. Every load goes through
 * request, which fetches current_page; the success callback replaces the list when that page is
 * DEFAULT_PAGE, carrying selections over by content id, or appends otherwise, then advances the
 * page. Selection totals live in static fields of ShoppingCartCountUtil and are recomputed by
 * refreshCartBootomView after each change. Quantity changes and deletions go to the server and
 * then reload from page one. Checkout posts the selected ids first and opens order confirmation
 * only once that check succeeds.
 */
package com.bravilio.mobile.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solderio.pulltorefresh.pullableview.PullToRefreshLayout;
import com.solderio.pulltorefresh.pullableview.PullableListView;
import com.bravilio.customer.data.entity.ShoppingcartEntity;
import com.bravilio.customer.data.entity.ShoppingcartProductEntity;
import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.utils.FloatDecimalUtil;
import com.bravilio.customer.help.utils.KCStringUtils;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.ShoppingcartAdapter;
import com.bravilio.mobile.adapter.ShoppingcartProductAdapter;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.ShopcartCheckRequest;
import com.bravilio.mobile.request.ShopcartDeleteRequest;
import com.bravilio.mobile.request.ShopcartModifiedRequest;
import com.bravilio.mobile.request.ShoppingcartRequest;
import com.bravilio.mobile.ui.dialog.CustomSimpleDialog;
import com.bravilio.mobile.utils.ListViewRefreshManage;
import com.bravilio.mobile.utils.ShoppingCartCountUtil;

import java.util.ArrayList;

public class ShoppingcartActivity extends BaseActivity implements CustomSimpleDialog.DialogCallback,
        ShopcartCheckRequest.ShopcartCheckCallback, ShopcartDeleteRequest.ShopcartDeleteCallback,
        ShopcartModifiedRequest.ShopcartModifiedCallback, ShoppingcartRequest.ShoppingcartCallback,
        ShoppingcartProductAdapter.RefreshCartViewCallback, PullToRefreshLayout.OnRefreshListener {

    /**
     * Setting current_page to this value makes the next successful load replace the list instead
     * of appending to it.
     */
    private static final int DEFAULT_PAGE = 1;
    private PullToRefreshLayout refreshLayout;
    private ShopcartCheckRequest shopcartCheckRequest;
    private ShopcartDeleteRequest shopcartDeleteRequest;
    private ShopcartModifiedRequest shopcartModifiedRequest;
    private ShoppingcartRequest shoppingcartRequest;
    private PullableListView listView;
    private LinearLayout ll_bottom;
    private Button btn_clearing;
    private CheckBox cb_all;
    private TextView tv_total_rmb;

    /**
     * current_page is 0 until onResume sets it to DEFAULT_PAGE; loadData tells restoreLoadView
     * which gesture is ending: -1 before any gesture, 1 for pull refresh, 2 for load more.
     */
    private int current_page, loadData = -1;
    private ShoppingcartAdapter shoppingcartAdapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private ArrayList<ShoppingcartEntity> shoppingcartList = new ArrayList<ShoppingcartEntity>();
    private CustomSimpleDialog customSimpleDialog;

    @Override public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shoppingcart);

        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // Hidden until a load leaves at least one entity in the list.
        ll_bottom.setVisibility(View.GONE);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        listView = (PullableListView) findViewById(R.id.listview);
        cb_all = (CheckBox) findViewById(R.id.cb_all);
        tv_total_rmb = (TextView) findViewById(R.id.tv_total_rmb);
        btn_clearing = (Button) findViewById(R.id.btn_clearing);

        initTitleBar(getString(R.string.tab_shoppingcart_text));
        initNullView();
        setBackOnClickListener(this);
        setTitleRightButtonOnClickListener(this);
        setOperationOnClickListener(this);
        btn_clearing.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Called here with zero items and page 0, before any data; each success calls it again
        // with the real page size.
        ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, 0, current_page);

        shoppingcartAdapter = new ShoppingcartAdapter(context, this, shoppingcartList);
        listView.setAdapter(shoppingcartAdapter);

        cb_all.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                // Flips the shared static flag instead of reading the checkbox state;
                // refreshCartBootomView then sets the box from the flag.
                ShoppingCartCountUtil.isSelectAll = !ShoppingCartCountUtil.isSelectAll;
                ShoppingCartCountUtil.selectAll(shoppingcartList, ShoppingCartCountUtil.isSelectAll);
                refreshCartBootomView();
            }
        });

    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                onBackPressed();
                break;
            case R.id.tv_operation:
                // The operation button behaves the same as the back arrow.
                onBackPressed();
                break;
            case R.id.btn_clearing:
                // Checkout is sent only when the selected-id string is non-blank, i.e. something
                // is selected.
                if (!StringUtil.isBlank(ShoppingCartCountUtil.getIds())) {
                    shopcartCheckRequest(ShoppingCartCountUtil.getIds());
                }
                break;
            default:
                break;
        }

    }

    private void request(boolean isShow) {
        if (shoppingcartRequest == null) {
            shoppingcartRequest = new ShoppingcartRequest(context, this);
        }
        // isShow is true only for the onResume load; refreshes and reloads after edits pass false.
        shoppingcartRequest.request(current_page, isShow);
    }

    @Override public void onShoppingcartSucceed(ArrayList<ShoppingcartEntity> shoppingcartEntityList) {

        // "y" on success and "n" on failure, together with loadData, close whichever refresh or
        // load-more view is open.
        ListViewRefreshManage.restoreLoadView(refreshLayout, "y", loadData);

        // 加载首页时－ 保留列表选中状态
        if (current_page == DEFAULT_PAGE) {
            // Must run before the clear, because it reads the old list to copy selections onto the
            // new entities; clearing first would drop every selection.
            loadUpdata(shoppingcartEntityList);
            shoppingcartList.clear();
        }

        // The empty view shows only when page one returns nothing; an empty later page just ends
        // paging.
        boolean isNull = current_page == DEFAULT_PAGE && shoppingcartEntityList.size() == 0;
        ll_null.setVisibility(isNull ? View.VISIBLE : View.GONE);
        displayNullview(R.drawable.shoppingcart_null_logo, R.string.shoppingcart_null_text, R.string.stroll_text);
        refreshLayout.setVisibility(isNull ? View.GONE : View.VISIBLE);

        ListViewRefreshManage.isLoadMore_Refresh(refreshLayout,
                shoppingcartEntityList == null ? 0 : shoppingcartEntityList.size(), current_page);

        // On page one the list was just cleared, so this replaces it; on later pages it appends.
        shoppingcartList.addAll(shoppingcartEntityList);
        refreshCartBootomView();
        // Advanced only on success, so after a failure the next load-more asks for the same page
        // again.
        current_page++;
        ll_bottom.setVisibility(shoppingcartList.size() != 0 ? View.VISIBLE : View.GONE);
    }

    /** 重新加载首页数据时 - 沿用已选状态 */
    private void loadUpdata(ArrayList<ShoppingcartEntity> shoppingcartEntityList) {
        for (ShoppingcartEntity shoppingcartEntity : shoppingcartEntityList) {
            for (ShoppingcartProductEntity shoppingcartProductEntity : shoppingcartEntity.getShoppingcartProductList()) {
                for (ShoppingcartEntity shoppingcart : shoppingcartList) {
                    for (ShoppingcartProductEntity shoppingcartProduct : shoppingcart.getShoppingcartProductList()) {
                        // A product selected in the old list stays selected in the new one, e.g.
                        // content id 7 selected before means the new id 7 is set selected; a match
                        // never clears a selection.
                        if (shoppingcartProductEntity.getContent_id() == shoppingcartProduct.getContent_id()) {
                            if (shoppingcartProduct.isSelect()) {
                                shoppingcartProductEntity.setSelect(true);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override public void onShoppingcartFall() {
        // No page change here, so a retry fetches the same page.
        ListViewRefreshManage.restoreLoadView(refreshLayout, "n", loadData);
    }

    @Override protected void cancelTask() {

    }

    @Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // current_page is left as is, so this fetches the page after the last one loaded.
        loadData = 2;
        request(false);
    }

    @Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Going back to page one makes the result replace the list, with selections kept by
        // loadUpdata.
        current_page = DEFAULT_PAGE;
        loadData = 1;
        request(false);
    }

    @Override protected void onResume() {
        super.onResume();
        current_page = DEFAULT_PAGE;
        // Reloads from page one with the indicator each time the screen comes back into view.
        request(true);
    }

    @Override public void onRefreshCart() {
        refreshCartBootomView();
    }

    @Override public void onMinusProduct(int id) {
        // The strings "minus" and "add" are the type values sent with the product id.
        shopcartModifiedRequest(id, "minus");
    }

    @Override public void onPlusProduct(int id) {
        shopcartModifiedRequest(id, "add");
    }

    @Override public void onRemoveProduct(int id) {
        // The id is boxed and handed to the dialog, which passes it back as the value of
        // onDialogButtonOk.
        getInitDialog().getSimpleTwoBtn(R.string.remove_product_text, null, R.string.dialog_remove_product_message,
                Integer.valueOf(id));
    }

    /** 更新底部view的统计数据 */
    private void refreshCartBootomView() {
        ShoppingCartCountUtil.updateSelectCount(shoppingcartList);
        // Either a zero total or a zero count puts the bar in its gray state with a count of "0";
        // the formatted total is still shown in both branches.
        if (ShoppingCartCountUtil.totalMoney == 0 || ShoppingCartCountUtil.totalProductNum == 0) {
            tv_total_rmb.setText(KCStringUtils.getTextString(context, R.string.total_rmb_text,
                    FloatDecimalUtil.getFormatValue(ShoppingCartCountUtil.totalMoney)));
            btn_clearing.setText(KCStringUtils.getTextString(context, R.string.clearing_text, "0"));
            tv_total_rmb.setTextColor(UIUtils.getColor(R.color.gray));
            btn_clearing.setBackgroundResource(R.color.shallow_gray_e0);
        } else {
            tv_total_rmb.setText(KCStringUtils.getTextString(context, R.string.total_rmb_text,
                    FloatDecimalUtil.getFormatValue(ShoppingCartCountUtil.totalMoney)));
            btn_clearing.setText(KCStringUtils.getTextString(context, R.string.clearing_text,
                    ShoppingCartCountUtil.totalProductNum + ""));
            tv_total_rmb.setTextColor(UIUtils.getColor(R.color.purplish_red));
            btn_clearing.setBackgroundResource(R.color.purplish_red);
        }
        // Reads isSelectAll after updateSelectCount has run on the current list.
        cb_all.setChecked(ShoppingCartCountUtil.isSelectAll);
        // Rows are redrawn because selections or the list itself may have changed.
        shoppingcartAdapter.notifyDataSetChanged();
    }

    private void shopcartModifiedRequest(int id, String type) {
        if (shopcartModifiedRequest == null) {
            shopcartModifiedRequest = new ShopcartModifiedRequest(context, this);
        }
        shopcartModifiedRequest.request(id, type);
    }

    @Override public void onShopcartModifiedSucceed() {
        // Reloads from page one so quantities and totals reflect the server after the change.
        current_page = DEFAULT_PAGE;
        request(false);
    }

    private void shopcartDeleteRequest(int id) {
        if (shopcartDeleteRequest == null) {
            shopcartDeleteRequest = new ShopcartDeleteRequest(context, this);
        }
        shopcartDeleteRequest.request(id);
    }

    @Override public void onShopcartDeleteSucceed() {
        UIUtils.shortToast(R.string.remove_product_succeed_text);
        // A delete also reloads from page one, with selections on the remaining products carried
        // over.
        current_page = DEFAULT_PAGE;
        request(false);
    }

    private void shopcartCheckRequest(String ids) {
        if (shopcartCheckRequest == null) {
            shopcartCheckRequest = new ShopcartCheckRequest(context, this);
        }
        shopcartCheckRequest.request(ids);
    }

    @Override public void onShopcartCheckSucceed() {
        // Order confirmation opens only after the server accepts the selected ids.
        JumpManager.getInstance().jumpFrom(context, OrderConfirmActivity.class);
    }

    private CustomSimpleDialog getInitDialog() {
        if (customSimpleDialog == null) {
            // Created once and reused for every remove prompt.
            customSimpleDialog = new CustomSimpleDialog(context, this);
        }
        return customSimpleDialog;
    }

    @Override public void onDialogButtonOk(Object value) {
        // A null value skips the delete; otherwise the boxed id is turned back into an int through
        // its string form.
        if (value != null) {
            shopcartDeleteRequest(Integer.valueOf(value.toString()));
        }
    }

}
