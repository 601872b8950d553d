/*
 * Holds one sub-column category read from a map: category_brief and category_name are converted to
 * Strings, category_id to an int, and category_litpic to a String that is then passed through
 * ImageJointUrl.jointUrl. The no-argument constructor leaves the fields at 0 or null for callers
 * that fill them through the setters.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

/**
 * 子Column 信息
 *
 *
 */
public class SubColumnEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /***category_brief***/
    private String category_brief;
    
    /***category_id***/
    private int category_id;
    
    /***category_litpic***/
    private String category_litpic;
    
    /***category_name***/
    private String category_name;
    

    /**
     * The map must be non-null; each missing key passes null to EntityUtil, which decides the
     * resulting value.
     */
    public SubColumnEntity(Map<String, Object> mapSubColumn)
    {
        category_brief = EntityUtil.getStringValue(mapSubColumn.get("category_brief"));
        category_id = EntityUtil.getIntegerValue(mapSubColumn.get("category_id"));
        category_litpic = ImageJointUrl.jointUrl(EntityUtil.getStringValue(mapSubColumn.get("category_litpic")));
        category_name = EntityUtil.getStringValue(mapSubColumn.get("category_name"));
    }

    public SubColumnEntity()
    {
        
    }

    public String getCategory_brief()
    {
        return category_brief;
    }

    public void setCategory_brief(String category_brief)
    {
        this.category_brief = category_brief;
    }

    public int getCategory_id()
    {
        return category_id;
    }

    public void setCategory_id(int category_id)
    {
        this.category_id = category_id;
    }

    public String getCategory_litpic()
    {
        return category_litpic;
    }

    /**
     * Stores the value as given; unlike the map constructor, it does not call jointUrl.
     */
    public void setCategory_litpic(String category_litpic)
    {
        this.category_litpic = category_litpic;
    }

    public String getCategory_name()
    {
        return category_name;
    }

    public void setCategory_name(String category_name)
    {
        this.category_name = category_name;
    }


}
