/*
 * Serializable brand or category record built from a map with snake_case keys. It also carries an
 * isSelected flag that the map never sets, so a caller can mark an item as chosen. category_litpic
 * is passed through ImageJointUrl.jointUrl, and the other values come straight from EntityUtil.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

public class BrandEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	private String data;
	
	private int category_id;
	
	private String category_litpic;
	
	private String category_name;
	
	private String listcategory;
	
	//是否选中
	private boolean isSelected;

	public BrandEntity() {
		super();
	}

	/**
	 * Fills the five data fields from keys that match the field names. The map must be non-null.
	 * isSelected keeps its default of false, so a freshly parsed brand always starts unselected.
	 */
	public BrandEntity(Map<String, Object> map) {
		this.category_id = EntityUtil.getIntegerValue(map.get("category_id"));
		this.category_litpic = ImageJointUrl.jointUrl(EntityUtil.getStringValue(map.get("category_litpic")));
		this.category_name = EntityUtil.getStringValue(map.get("category_name"));
		this.data = EntityUtil.getStringValue(map.get("data"));
		this.listcategory = EntityUtil.getStringValue(map.get("listcategory"));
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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getListcategory() {
		return listcategory;
	}

	public void setListcategory(String listcategory) {
		this.listcategory = listcategory;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
}
