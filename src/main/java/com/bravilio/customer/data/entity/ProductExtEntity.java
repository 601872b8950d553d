/*
 * Holds one extra product line read from a map: title, quantity, priceDollar and note are
 * converted by EntityUtil, and litpic is also passed through ImageJointUrl.jointUrl. Unlike most
 * sibling entities it offers only the map constructor, so every instance must be created from a
 * non-null map.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

/**
 * 商品Ext
 *
 *
 */
public class ProductExtEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /***title***/
    private String title;
    
    /***quantity***/
    private int quantity;
    
    /***priceDollar***/
    private String priceDollar;
    
    /***note***/
    private String note;

    /***litpic***/
    private String litpic;
    

    public ProductExtEntity(Map<String, Object> mapProductExt)
    {
        title = EntityUtil.getStringValue(mapProductExt.get("title"));
        // quantity is an int from EntityUtil.getIntegerValue, while priceDollar stays a String
        // with no numeric parsing.
        quantity = EntityUtil.getIntegerValue(mapProductExt.get("quantity"));
        priceDollar = EntityUtil.getStringValue(mapProductExt.get("priceDollar"));
        note = EntityUtil.getStringValue(mapProductExt.get("note"));
        // litpic is the only post-processed field; setLitpic stores whatever it is given without
        // calling jointUrl again.
        litpic = ImageJointUrl.jointUrl(EntityUtil.getStringValue(mapProductExt.get("litpic")));
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public String getPriceDollar()
    {
        return priceDollar;
    }

    public void setPriceDollar(String priceDollar)
    {
        this.priceDollar = priceDollar;
    }

    public String getNote()
    {
        return note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public String getLitpic()
    {
        return litpic;
    }

    public void setLitpic(String litpic)
    {
        this.litpic = litpic;
    }
}
