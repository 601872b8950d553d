/*
 * Builds a serializable product record from one map of loosely typed values, converting each keyed
 * entry through EntityUtil into an int or String field. The picture entry content_litpic is also
 * passed through ImageJointUrl.jointUrl, so the stored value is that method's result rather than
 * the raw map value. The no-argument constructor leaves every field at its Java default (0 or
 * null) for callers that fill it through the setters.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

/**
 * 商品信息
 *
 *
 */
public class ProductEntity implements Serializable
{
    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /***content_id***/
    private int content_id;
    
    /***content_litpic***/
    private String content_litpic;
    
    /***mPrice***/
    private String mPrice;
    
    /***pPrice***/
    private String pPrice;
    
    /***stock***/
    private int stock;
    
    /***title***/
    private String title;
    
    /***keywords***/
    private String keywords;
    
    /***isMorsel***/
    private String isMorsel;
    

    public ProductEntity(Map<String, Object> mapProduct)
    {
        // The map must not be null, since every line calls get on it; a missing key yields null
        // from get, and EntityUtil then decides what the field holds.
        content_id = EntityUtil.getIntegerValue(mapProduct.get("content_id"));
        // The order of conversion matters here: the value is first turned into a String, and only
        // that String is handed to jointUrl.
        content_litpic = ImageJointUrl.jointUrl(EntityUtil.getStringValue(mapProduct.get("content_litpic")));
        mPrice = EntityUtil.getStringValue(mapProduct.get("mPrice"));
        pPrice = EntityUtil.getStringValue(mapProduct.get("pPrice"));
        stock = EntityUtil.getIntegerValue(mapProduct.get("stock"));
        title = EntityUtil.getStringValue(mapProduct.get("title"));
        keywords = EntityUtil.getStringValue(mapProduct.get("keywords"));
        isMorsel = EntityUtil.getStringValue(mapProduct.get("isMorsel"));
    }

    public ProductEntity()
    {
    }

    public int getContent_id()
    {
        return content_id;
    }

    public void setContent_id(int content_id)
    {
        this.content_id = content_id;
    }

    public String getContent_litpic()
    {
        return content_litpic;
    }

    public void setContent_litpic(String content_litpic)
    {
        this.content_litpic = content_litpic;
    }

    /**
     * mPrice and pPrice are kept as the Strings EntityUtil returns; no numeric parsing happens in
     * this class.
     */
    public String getmPrice()
    {
        return mPrice;
    }

    public void setmPrice(String mPrice)
    {
        this.mPrice = mPrice;
    }

    public String getpPrice()
    {
        return pPrice;
    }

    public void setpPrice(String pPrice)
    {
        this.pPrice = pPrice;
    }

    public int getStock()
    {
        return stock;
    }

    public void setStock(int stock)
    {
        this.stock = stock;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getKeywords()
    {
        return keywords;
    }

    public void setKeywords(String keywords)
    {
        this.keywords = keywords;
    }

    public String getIsMorsel()
    {
        return isMorsel;
    }

    public void setIsMorsel(String isMorsel)
    {
        this.isMorsel = isMorsel;
    }


}
