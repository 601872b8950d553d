/*
 * Plain serializable holder for one size option, keyed by id, product_styles_code and sku_code,
 * with the size text and a selection flag. With no explicit constructor, Java supplies the
 * no-argument one, so the fields start at 0, null or false until set.
 */
package com.bravilio.customer.data.entity;

import java.io.Serializable;

/**
 * 商品尺寸实体
 *
 *
 */
public class ProductQuantitySizeEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /***id***/
    private long id;

    /***size***/
    private String size;

    /***isSelectedSize***/
    private boolean isSelectedSize;

    /***product_styles_code***/
    private String product_styles_code;

    /***sku_code***/
    private String sku_code;


    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public String getSize() {
        return size;
    }
    public void setSize(String size) {
        this.size = size;
    }
    /**
     * The boolean accessors drop the "is" prefix of the field, giving the JavaBeans property
     * selectedSize.
     */
    public boolean isSelectedSize() {
        return isSelectedSize;
    }
    public void setSelectedSize(boolean isSelectedSize) {
        this.isSelectedSize = isSelectedSize;
    }
    public String getProduct_styles_code() {
        return product_styles_code;
    }
    public void setProduct_styles_code(String product_styles_code) {
        this.product_styles_code = product_styles_code;
    }

    public String getSku_code()
    {
        return sku_code;
    }

    public void setSku_code(String sku_code)
    {
        this.sku_code = sku_code;
    }
}
