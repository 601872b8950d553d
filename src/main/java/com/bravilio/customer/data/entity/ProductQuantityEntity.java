/*
 * Groups the size, colour and quantity-price lists of a product into one serializable object. Each
 * list starts empty at construction, so the getters return a usable list until a setter replaces
 * it.
 */
package com.bravilio.customer.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品数量实体
 *
 *
 */
public class ProductQuantityEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /***sizeList***/
    private ArrayList<ProductQuantitySizeEntity> sizeList = new ArrayList<ProductQuantitySizeEntity>();
    
    /***colorList***/
    private ArrayList<ProductQuantityColorEntity> colorList = new ArrayList<ProductQuantityColorEntity>();
    
    /***numPriceList***/
    private ArrayList<ProductQuantityNumPriceEntity> numPriceList = new ArrayList<ProductQuantityNumPriceEntity>();
    


    public ArrayList<ProductQuantitySizeEntity> getSizeList()
    {
        // Returns the held list itself, so callers that add or remove entries change this entity
        // directly.
        return sizeList;
    }

    /**
     * Any list, including null, replaces the current one; after setSizeList(null), getSizeList
     * returns null.
     */
    public void setSizeList(ArrayList<ProductQuantitySizeEntity> sizeList)
    {
        this.sizeList = sizeList;
    }

    public ArrayList<ProductQuantityColorEntity> getColorList()
    {
        return colorList;
    }

    public void setColorList(ArrayList<ProductQuantityColorEntity> colorList)
    {
        this.colorList = colorList;
    }

    public ArrayList<ProductQuantityNumPriceEntity> getNumPriceList()
    {
        return numPriceList;
    }

    public void setNumPriceList(ArrayList<ProductQuantityNumPriceEntity> numPriceList)
    {
        this.numPriceList = numPriceList;
    }
}
