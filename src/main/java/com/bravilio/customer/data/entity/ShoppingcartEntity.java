/*
 * Represents one seller's group in a shopping cart: sellerName and shop_id come from the map, and
 * the "param" list of maps is turned into ShoppingcartProductEntity objects in their original
 * order. total is not read from the map; it stays 0 until setTotal is called. Unlike most sibling
 * entities, there is no no-argument constructor.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 购物车商品信息
 *
 *
 */
public class ShoppingcartEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /***总计***/
    private float total;
    /*** sellerName ***/
    private String sellerName;

    /*** shop_id ***/
    private int shop_id;

    /*** shoppingcartProductList ***/
    private ArrayList<ShoppingcartProductEntity> shoppingcartProductList;

    public ShoppingcartEntity(Map<String, Object> shoppingcartProduct)
    {
        sellerName = EntityUtil.getStringValue(shoppingcartProduct.get("sellerName"));
        shop_id = EntityUtil.getIntegerValue(shoppingcartProduct.get("shop_id"));
        // The "param" value is cast to a list of maps; a value of another type fails here with
        // ClassCastException, while a missing key gives null and so an empty product list.
        shoppingcartProductList = analysisShoppingcartProductList((List<Map<String, Object>>)shoppingcartProduct.get("param"));
    }

    @SuppressWarnings("unchecked")
    private ArrayList<ShoppingcartProductEntity> analysisShoppingcartProductList(List<Map<String, Object>> listData)
    {
        // A new list is created on every call, so the result is never null; both branches return
        // it, and it stays empty when listData is null.
        ArrayList<ShoppingcartProductEntity> shoppingcartProduct_List = new ArrayList<ShoppingcartProductEntity>();
        if(listData!=null)
        {
            for (Map<String, Object> map : listData)
            {
                ShoppingcartProductEntity shoppingcartProductEntity= new ShoppingcartProductEntity(map);
                shoppingcartProduct_List.add(shoppingcartProductEntity);
            }
        }
        else
        {
            return shoppingcartProduct_List;
        }
        return shoppingcartProduct_List;
    }

    public String getSellerName()
    {
        return sellerName;
    }

    public void setSellerName(String sellerName)
    {
        this.sellerName = sellerName;
    }

    public int getShop_id()
    {
        return shop_id;
    }

    public void setShop_id(int shop_id)
    {
        this.shop_id = shop_id;
    }

    public ArrayList<ShoppingcartProductEntity> getShoppingcartProductList()
    {
        return shoppingcartProductList;
    }

    public void setShoppingcartProductList(ArrayList<ShoppingcartProductEntity> shoppingcartProductList)
    {
        this.shoppingcartProductList = shoppingcartProductList;
    }

    public float getTotal() {
        return total;
    }
    public void setTotal(float total) {
        this.total = total;
    }
}
