/*
 * Represents one product picture taken from a map, with id and contentId read as longs, imageSort
 * as an int, and src converted to a String and passed through ImageJointUrl.jointUrl. A
 * no-argument constructor leaves the fields at 0 or null for callers that fill them through the
 * setters.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

/**
 * 商品图片Entity
 *
 *
 */
public class ProductImageEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /***id***/
    private long id;
    
    /***imageSort***/
    private int imageSort;
    
    /***contentId***/
    private long contentId;
    
    /***src***/
    private String src;
    

    public ProductImageEntity(Map<String, Object> mapProductImage)
    {
        id = EntityUtil.getLongValue(mapProductImage.get("id"));
        imageSort = EntityUtil.getIntegerValue(mapProductImage.get("imageSort"));
        contentId = EntityUtil.getLongValue(mapProductImage.get("contentId"));
        // Only src goes through jointUrl; setSrc stores its argument unchanged, so a value set
        // later is not processed the same way.
        src = ImageJointUrl.jointUrl(EntityUtil.getStringValue(mapProductImage.get("src")));
    }

    public ProductImageEntity(){}
    
    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public int getImageSort()
    {
        return imageSort;
    }

    public void setImageSort(int imageSort)
    {
        this.imageSort = imageSort;
    }

    public long getContentId()
    {
        return contentId;
    }

    public void setContentId(long contentId)
    {
        this.contentId = contentId;
    }

    public String getSrc()
    {
        return src;
    }

    public void setSrc(String src)
    {
        this.src = src;
    }


}
