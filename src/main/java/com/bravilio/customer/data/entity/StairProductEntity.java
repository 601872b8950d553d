/*
 * Builds a category entry with its products and subcategories from one map: the category fields
 * are converted through EntityUtil, the two picture fields also through ImageJointUrl.jointUrl,
 * and the "data" and "listcategory" lists become ProductEntity and CategoryEntity objects. Both
 * list fields are created at declaration, so the parsing helpers can append to them and the
 * getters return an empty list when a key is absent.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 商品列表
 */
public class StairProductEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /***category_id***/
    private int category_id;

    /***category_litpic***/
    private String category_litpic;

    /***category_name***/
    private String category_name;
    
    /***sortImg***/
    private String sortImg;

    /**
     * These initializers run before the constructor body, which is what lets analysisProduct and
     * analysisCategory add to the lists without creating them.
     */
    private ArrayList<ProductEntity> productList = new ArrayList<ProductEntity>();
    private ArrayList<CategoryEntity> categoryList = new ArrayList<CategoryEntity>();

    public StairProductEntity(Map<String, Object> mapListProduct)
    {
        category_id = EntityUtil.getIntegerValue(mapListProduct.get("category_id"));
        category_litpic = ImageJointUrl.jointUrl(EntityUtil.getStringValue(mapListProduct.get("category_litpic")));
        category_name = EntityUtil.getStringValue(mapListProduct.get("category_name"));
        sortImg = ImageJointUrl.jointUrl(EntityUtil.getStringValue(mapListProduct.get("sortImg")));

        // The casts require an ArrayList or null; any other List implementation, or any other
        // type, throws ClassCastException here.
        analysisProduct((ArrayList<Map<String, Object>>) mapListProduct.get("data"));

        analysisCategory((ArrayList<Map<String, Object>>) mapListProduct.get("listcategory"));

    }

    /**
     * Leaves the scalar fields at 0 or null, but both lists empty rather than null.
     */
    public StairProductEntity()
    {

    }

    @SuppressWarnings("unchecked")
    private void analysisProduct(ArrayList<Map<String, Object>> listData)
    {
        // A null list is skipped, leaving productList empty; otherwise each map becomes one
        // ProductEntity, appended in input order.
        if(listData!=null)
        {
            for (Map<String, Object> map : listData)
            {
                ProductEntity productEntity = new ProductEntity(map);
                productList.add(productEntity);
            }
        }
        else
        {
            return;
        }
    }

    @SuppressWarnings("unchecked")
    private void analysisCategory(ArrayList<Map<String, Object>> listData)
    {
        // Same rule as analysisProduct: null leaves categoryList empty, and otherwise each map is
        // appended in order as a CategoryEntity.
        if(listData!=null)
        {
            for (Map<String, Object> map : listData)
            {
                CategoryEntity categoryEntity = new CategoryEntity(map);
                categoryList.add(categoryEntity);
            }
        }
        else
        {
            return;
        }
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_litpic() {
        return category_litpic;
    }

    public void setCategory_litpic(String category_litpic) {
        this.category_litpic = category_litpic;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getSortImg() {
        return sortImg;
    }

    public void setSortImg(String sortImg) {
        this.sortImg = sortImg;
    }

    public ArrayList<ProductEntity> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<ProductEntity> productList) {
        this.productList = productList;
    }

    public ArrayList<CategoryEntity> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<CategoryEntity> categoryList) {
        this.categoryList = categoryList;
    }
}
