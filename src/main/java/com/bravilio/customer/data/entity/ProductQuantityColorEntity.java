/*
 * Plain serializable holder for one colour option, keyed by id, product_styles_code and sku_code,
 * with a colour string and a selection flag. It has no map constructor, so every field starts at
 * its default (0, null, false) until a caller sets it.
 */
package com.bravilio.customer.data.entity;

import java.io.Serializable;

/**
 * 商品数量颜色属性
 *
 *
 */
public class ProductQuantityColorEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /***id***/
    private long id;
    
    /***product_styles_code***/
    private String product_styles_code;
    
    /***sku_code***/
    private String sku_code;

    /***isSelectedColor***/
    private boolean isSelectedColor;

    /***color***/
    private String color;


    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getProduct_styles_code()
    {
        return product_styles_code;
    }

    public void setProduct_styles_code(String product_styles_code)
    {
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

    /**
     * The boolean field is exposed as isSelectedColor and setSelectedColor, which follows the
     * JavaBeans pattern for a boolean property named selectedColor.
     */
    public boolean isSelectedColor()
    {
        return isSelectedColor;
    }

    public void setSelectedColor(boolean isSelectedColor)
    {
        this.isSelectedColor = isSelectedColor;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
