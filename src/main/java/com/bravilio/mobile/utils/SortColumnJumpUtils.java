/*
 * Opens a product screen for a tapped column. The screen is chosen by the column's title, and the
 * show-top flag, column id and title are passed as extras through JumpManager.
 */
package com.bravilio.mobile.utils;

import android.content.Context;

import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.bravilio.mobile.ui.activity.product.ActivePrefectureProductActivity;
import com.bravilio.mobile.ui.activity.product.GlobalColumnActivity;
import com.bravilio.mobile.ui.activity.product.ProductListActivity;
import com.bravilio.mobile.ui.activity.product.StairProductActivity;

/**
 * @ Description : 分栏点击跳转产品列表
 */

public class SortColumnJumpUtils {

    public static void separateColumn(Context context, int isShowTop, int id, String columnTitle) {
        // A blank title opens nothing. A title equal to the overseas-selling string resource opens
        // GlobalColumnActivity, and one equal to the import string opens StairProductActivity.
        // Every other title opens ProductListActivity.
        if (!StringUtil.isBlank(columnTitle)) {
            if(columnTitle.equals(UIUtils.getString(R.string.main_overseas_selling_text))){
                jumpProductList(context, GlobalColumnActivity.class, isShowTop, id, columnTitle);
            } else if(columnTitle.equals(UIUtils.getString(R.string.import_text))){
                jumpProductList(context, StairProductActivity.class, isShowTop, id, columnTitle);
            } else{
                jumpProductList(context, ProductListActivity.class, isShowTop, id, columnTitle);
            }
        }
    }

    public static void separateHotColumn(){
    }

    public static void separateActivitysColumn(Context context, int columnId, String columnTitle) {
        // Activity columns always pass 0 for isShowTop.
        jumpProductList(context, ActivePrefectureProductActivity.class, 0, columnId, columnTitle);
    }

    private static void jumpProductList(Context context, Class<?> cls, int isShowTop, int columnId, String columnTitle) {
        // The values are passed under the keys isShowTop_key, id_key and title_key.
        JumpManager.getInstance().jumpFromTo(context, cls, "isShowTop_key", isShowTop,
                "id_key", columnId, "title_key", columnTitle);
    }
}
