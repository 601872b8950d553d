/*
 * Describes one priced stock entry of a product, identified by id, product_code,
 * product_styles_code and sku_code, and carrying its size, colour, color_sort, prices and counts.
 * The map constructor converts each keyed value through EntityUtil: id, state, number and
 * minimum_inventory become longs, vip_price and price become floats, color_sort becomes an int,
 * and the rest become Strings. Prices are held twice, as floats and as the separate String fields
 * vipPriceDollar and priceDollar, and nothing here keeps the two forms in step. selectNum is not
 * read from the map; it starts at 1 in both constructors and changes only through setSelectNum.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 商品数量价格属性
 *
 *
 */
public class ProductQuantityNumPriceEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /***id***/
    private long id;

    /***vip_price***/
    private float vip_price;

    /***state***/
    private long state;

    /***vipPriceDollar***/
    private String vipPriceDollar;

    /***price***/
    private float price;

    /***add_time***/
    private String add_time;

    /***number***/
    private long number;

    /***priceDollar***/
    private String priceDollar;

    /***minimum_inventory***/
    private long minimum_inventory;

    /***product_styles_code***/
    private String product_styles_code;

    /***size***/
    private String size;

    /***color***/
    private String color;

    /***product_code***/
    private String product_code;

    /***sku_code***/
    private String sku_code;

    /***color_sort***/
    private int color_sort;

    /**
     * Starts at 1 rather than 0 because the initializer runs before either constructor body and
     * neither constructor assigns it, so no map value can override it.
     */
    private int selectNum = 1;

    /**
     * The map must be non-null; a missing key passes null to EntityUtil, which then decides the
     * field value.
     */
    public ProductQuantityNumPriceEntity(Map<String, Object> mapMainProduct) {
        id = EntityUtil.getLongValue(mapMainProduct.get("id"));
        // vip_price and price are floats, so decimal amounts are stored as binary approximations;
        // for example, 0.1 is held as 0.100000001490116....
        vip_price = EntityUtil.getFloatValue(mapMainProduct.get("vip_price"));
        state = EntityUtil.getLongValue(mapMainProduct.get("state"));
        vipPriceDollar = EntityUtil.getStringValue(mapMainProduct.get("vipPriceDollar"));
        price = EntityUtil.getFloatValue(mapMainProduct.get("price"));
        add_time = EntityUtil.getStringValue(mapMainProduct.get("add_time"));
        number = EntityUtil.getLongValue(mapMainProduct.get("number"));
        priceDollar = EntityUtil.getStringValue(mapMainProduct.get("priceDollar"));
        minimum_inventory = EntityUtil.getLongValue(mapMainProduct.get("minimum_inventory"));
        product_styles_code = EntityUtil.getStringValue(mapMainProduct.get("product_styles_code"));
        size = EntityUtil.getStringValue(mapMainProduct.get("size"));
        color = EntityUtil.getStringValue(mapMainProduct.get("color"));
        product_code = EntityUtil.getStringValue(mapMainProduct.get("product_code"));
        sku_code = EntityUtil.getStringValue(mapMainProduct.get("sku_code"));
        color_sort = EntityUtil.getIntegerValue(mapMainProduct.get("color_sort"));
    }

    /**
     * Leaves every field at 0 or null and selectNum at 1, for callers that fill the entry through
     * the setters.
     */
    public ProductQuantityNumPriceEntity(){}


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public float getVip_price() {
        return vip_price;
    }

    public void setVip_price(float vip_price) {
        this.vip_price = vip_price;
    }

    public long getState() {
        return state;
    }

    public void setState(long state) {
        this.state = state;
    }

    public String getVipPriceDollar() {
        return vipPriceDollar;
    }

    public void setVipPriceDollar(String vipPriceDollar) {
        this.vipPriceDollar = vipPriceDollar;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * number and minimum_inventory are longs converted independently by EntityUtil.getLongValue;
     * no relation between them is enforced here.
     */
    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public String getPriceDollar() {
        return priceDollar;
    }

    public void setPriceDollar(String priceDollar) {
        this.priceDollar = priceDollar;
    }

    public long getMinimum_inventory() {
        return minimum_inventory;
    }

    public void setMinimum_inventory(long minimum_inventory) {
        this.minimum_inventory = minimum_inventory;
    }

    public String getProduct_styles_code() {
        return product_styles_code;
    }

    public void setProduct_styles_code(String product_styles_code) {
        this.product_styles_code = product_styles_code;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getSku_code() {
        return sku_code;
    }

    public void setSku_code(String sku_code) {
        this.sku_code = sku_code;
    }

    public int getColor_sort() {
        return color_sort;
    }

    public void setColor_sort(int color_sort) {
        this.color_sort = color_sort;
    }

    /**
     * Unlike the other fields it has no map key; it changes only through setSelectNum, which
     * accepts any int, including zero and negative values.
     */
    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }
}
