/*
 * Groups products under one country category: the constructor reads the category id, name and
 * picture path, and turns each map in "contentList" into a ProductEntity kept in list order. The
 * picture path goes through ImageJointUrl.jointUrl before it is stored, so category_litpic holds
 * the joined result rather than the raw map value.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * @Description 天下精选的实体
 */
public class GlobalChoicenessEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private int category_id;//国家编号
	private String category_litpic;//国旗
	private String category_name;//要写国家的名字
	/**
	 * Starts empty so analysisProduct only appends; a map without contentList leaves it empty, not
	 * null.
	 */
	private ArrayList<ProductEntity> listProduct = new ArrayList<ProductEntity>();
	
	public GlobalChoicenessEntity() {
		
	}
	public GlobalChoicenessEntity(Map<String, Object> map) {
		this.category_id = EntityUtil.getIntegerValue(map.get("category_id"));
		this.category_litpic = ImageJointUrl.jointUrl(EntityUtil.getStringValue(map.get("category_litpic")));
		this.category_name = EntityUtil.getStringValue(map.get("category_name"));
		// Must be an ArrayList of maps or null; a value of another list type makes this cast throw
		// a ClassCastException.
		ArrayList<Map<String, Object>> maparr=( ArrayList<Map<String, Object>> )map.get("contentList");
		analysisProduct(maparr);
	}
	/**
	 * Example: a contentList of three maps yields three ProductEntity objects, at indexes 0 to 2
	 * matching the input order.
	 */
	private void analysisProduct(ArrayList<Map<String, Object>> maparr) {
		if(maparr!=null){
			for(int i=0;i<maparr.size();i++){
				Map<String, Object> map=maparr.get(i);
				ProductEntity productEntity=new ProductEntity(map);
				this.listProduct.add(productEntity);
			}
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
	public ArrayList<ProductEntity> getListProduct() {
		return listProduct;
	}
	public void setListProduct(ArrayList<ProductEntity> listProduct) {
		this.listProduct = listProduct;
	}
}
