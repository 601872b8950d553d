/*
 * One seller's share of a confirmed order: the seller's name and id, plus its product list parsed
 * from the "child" maps. While those products are parsed, the seller's total is summed as price
 * times quantity. total therefore holds a value only as the result of construction.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.FloatDecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 封装 子商店所有的商品 +详情 
 *
 */
public class ConfirmOrderShopEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String seller_name;
	
	private int seller_id;
	
	private float total;
	
	//子商店里面商品列表
	private ArrayList<ConfirmOrderShopProductEntity> childProductList=new ArrayList<ConfirmOrderShopProductEntity>();

	
	/**
	 * Reads the seller fields, then parses "child". total starts at its default of 0 and is built
	 * up inside the parse. A later setChildProductList call does not recompute total.
	 */
	public ConfirmOrderShopEntity(Map<String, Object> map) {
		this.seller_name = EntityUtil.getStringValue(map.get("seller_name"));
		this.seller_id = EntityUtil.getIntegerValue(map.get("seller_id"));
		//解析商品
		this.childProductList = analysisOrderShopProducList((List<Map<String, Object>>) map.get("child"));
	}
	
	/**
	 * 解析商店里的商品列表，并累加总价
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<ConfirmOrderShopProductEntity> analysisOrderShopProducList(List<Map<String, Object>> listData){
		// A null product list returns an empty list and leaves total at 0. Each product is priced
		// with Float.valueOf of its p_price before it is added to the list.
		ArrayList<ConfirmOrderShopProductEntity> confirmOrderShopProduct_List=new ArrayList<ConfirmOrderShopProductEntity>();
		
		if (listData!=null) {
			for (Map<String, Object> map : listData) {
				ConfirmOrderShopProductEntity confirmOrderShopProductEntity = new ConfirmOrderShopProductEntity(map);
				// Adds each product's p_price times its quantity into total through FloatDecimalUtil.
				// For example, 12.5 x2 and 7.5 give 32.5.
				this.setTotal(FloatDecimalUtil.add(this.getTotal(), FloatDecimalUtil.mul(Float.valueOf(confirmOrderShopProductEntity.getP_price()), confirmOrderShopProductEntity.getQuantity())));
				confirmOrderShopProduct_List.add(confirmOrderShopProductEntity);
			}
			return confirmOrderShopProduct_List;
		}
		
		return confirmOrderShopProduct_List;
	}
	
	
	
	public String getSeller_name() {
		return seller_name;
	}

	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}

	public int getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(int seller_id) {
		this.seller_id = seller_id;
	}

	public ArrayList<ConfirmOrderShopProductEntity> getChildProductList() {
		return childProductList;
	}

	public void setChildProductList(
			ArrayList<ConfirmOrderShopProductEntity> childProductList) {
		this.childProductList = childProductList;
	}

	public float getTotal() {
		return total;
	}

	public void setTotal(float total) {
		this.total = total;
	}

}
