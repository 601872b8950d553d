/*
 * Recomputes shopping-cart totals over a list of shops and their products and keeps the results in
 * static fields that callers read through the getters. updateSelectCount resets the totals, sums
 * selected valid products per shop and overall, and gathers their ids and titles. It then collects
 * the ids of shops with a selection. Every call overwrites the shared state, and selectAll changes
 * only flags, so updateSelectCount must run after it to refresh the totals.
 */
package com.bravilio.mobile.utils;

import com.bravilio.customer.data.entity.ShoppingcartEntity;
import com.bravilio.customer.data.entity.ShoppingcartProductEntity;
import com.bravilio.customer.help.utils.FloatDecimalUtil;
import com.bravilio.customer.help.utils.StringUtil;

import java.util.ArrayList;

public class ShoppingCartCountUtil {

    public static float totalMoney = 0;
    public static int totalProductNum = 0;
    public static boolean isSelectAll;

    public static String shop_ids;
    public static String Ids;
    public static String productNames;

    /**
     * 计算金额,勾选商品集合,勾选商品数量
     * @param shoppingcartList
     */
    public static void updateSelectCount(ArrayList<ShoppingcartEntity> shoppingcartList) {
        Ids = "";
        totalMoney = 0;
        totalProductNum = 0;
        StringBuffer idsBuffer = new StringBuffer();
        StringBuffer productNamesBuffer = new StringBuffer();
        for (ShoppingcartEntity shoppingcartEntity : shoppingcartList) {
            // Each shop total is reset and rebuilt from its selected products, then added to
            // totalMoney below. Example: quantity 2 at price 12.50 and quantity 1 at 3 give a shop
            // total of 28 and add 3 to totalProductNum.
            shoppingcartEntity.setTotal(0.00f);
            ArrayList<ShoppingcartProductEntity> shoppingcartProductList = shoppingcartEntity.getShoppingcartProductList();
            for (ShoppingcartProductEntity shoppingcartProductEntity : shoppingcartProductList) {
                // Only products whose isValid is exactly Y count; the others are neither totalled
                // nor affect isSelectAll.
                if (shoppingcartProductEntity.getIsValid().equals("Y")) {
                    if (shoppingcartProductEntity.isSelect()) {
                        // p_price is a string parsed with Float.valueOf, which throws
                        // NumberFormatException when it is not numeric.
                        shoppingcartEntity.setTotal(FloatDecimalUtil.add(shoppingcartEntity.getTotal(),
                                FloatDecimalUtil.mul(shoppingcartProductEntity.getQuantity(),
                                        Float.valueOf(shoppingcartProductEntity.getP_price()))));
                        totalProductNum += shoppingcartProductEntity.getQuantity();
                        // Ids and titles are appended with a comma after each one, then passed
                        // through StringUtil.interceptionString by the setters before being
                        // stored.
                        idsBuffer.append(shoppingcartProductEntity.getId());
                        idsBuffer.append(",");
                        productNamesBuffer.append(shoppingcartProductEntity.getTitle());
                        productNamesBuffer.append(",");
                    } else {
                        // This is the only write to isSelectAll in the class, and it sets it false
                        // when any valid product is unselected.
                        isSelectAll = false;
                    }
                }
            }
            totalMoney = FloatDecimalUtil.add(totalMoney, shoppingcartEntity.getTotal());
        }
        setIds(idsBuffer.toString());
        setProductNames(productNamesBuffer.toString());
        getShopIds(shoppingcartList);
    }

    /**
     * 获取shop_ids
     *
     * @param shoppingcartList
     */
    private static void getShopIds(ArrayList<ShoppingcartEntity> shoppingcartList) {
        shop_ids = "";
        StringBuffer stringBuffer = new StringBuffer();
        for (ShoppingcartEntity shoppingcartEntity : shoppingcartList) {
            getShopId(shoppingcartEntity, stringBuffer);
        }
        setShop_ids(stringBuffer.toString());
    }

    /**
     * 获取shop_id
     *
     * @param shoppingcartEntity
     * @param stringBuffer
     */
    private static void getShopId(ShoppingcartEntity shoppingcartEntity, StringBuffer stringBuffer) {
        for (ShoppingcartProductEntity shoppingcartProductEntity : shoppingcartEntity.getShoppingcartProductList()) {
            // The break adds each shop's id at most once; here selection alone counts, without the
            // isValid check used for totals.
            if (shoppingcartProductEntity.isSelect()) {
                stringBuffer.append(shoppingcartEntity.getShop_id());
                stringBuffer.append(",");
                break;
            }
        }
    }

    public static String getShop_ids() {
        return shop_ids;
    }

    public static void setShop_ids(String shop_ids) {
        ShoppingCartCountUtil.shop_ids = StringUtil.interceptionString(shop_ids);
    }

    public static String getProductNames() {
        return productNames;
    }

    public static void setProductNames(String productNames) {
        ShoppingCartCountUtil.productNames = StringUtil.interceptionString(productNames);
    }

    public static String getIds() {
        return Ids;
    }

    private static void setIds(String Ids) {
        ShoppingCartCountUtil.Ids = StringUtil.interceptionString(Ids);
    }

    public static void selectAll(ArrayList<ShoppingcartEntity> shoppingcartList, boolean is_select) {
        for (ShoppingcartEntity shoppingcartEntity : shoppingcartList) {
            ArrayList<ShoppingcartProductEntity> shoppingcartProductList = shoppingcartEntity.getShoppingcartProductList();
            for (ShoppingcartProductEntity shoppingcartProductEntity : shoppingcartProductList) {
                // Invalid products keep their current flag.
                if (shoppingcartProductEntity.getIsValid().equals("Y")) {
                    shoppingcartProductEntity.setSelect(is_select);
                }
            }
        }
    }
}
