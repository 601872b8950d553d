/*
 * Holds one commission record for an order: divided amount, creation date, order number and id,
 * and type, plus the products of that order. The constructor copies the scalar fields from the
 * map, reads orderCreate as a Date through EntityUtil.getDateValue, then turns the "product" list
 * into MyCommissionDetailProduct objects. The parent MyCommissionEntity builds one of these for
 * each entry of its own list.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * @Description 我的佣金的详情1
 */
public class MyCommissionDetailEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String divideMoney;
	private Date orderCreate;
	private String orderNumber;
	private String orderid;
	private String type;
	/**
	 * Changed only by analysisCommissionDetailProduct or replaced by the setter; it starts empty
	 * so a record without products still has a non-null list.
	 */
	private ArrayList<MyCommissionDetailProduct> MyCommissionDetailProductList = new ArrayList<MyCommissionDetailProduct>();
	public MyCommissionDetailEntity() {
		
	}
	public MyCommissionDetailEntity(Map<String, Object> map) {
		this.divideMoney = EntityUtil.getStringValue(map.get("divideMoney"));
		this.orderCreate = EntityUtil.getDateValue(map.get("orderCreate"));
		this.orderNumber = EntityUtil.getStringValue(map.get("orderNumber"));
		this.orderid = EntityUtil.getStringValue(map.get("orderid"));
		this.type = EntityUtil.getStringValue(map.get("type"));
		ArrayList<Map<String, Object>> maparr=(ArrayList<Map<String, Object>>) map.get("product");
		analysisCommissionDetailProduct(maparr);
	}
	private void analysisCommissionDetailProduct(ArrayList<Map<String, Object>> maparr) {
		// A null or empty product list is skipped outright, leaving the list empty.
		if(maparr!=null&&maparr.size()!=0){
			for(int i=0;i<maparr.size();i++){
				Map<String, Object> map=maparr.get(i);
				// Null or empty element maps are skipped, so for the input [p1, null, {}, p2] only
				// two products are added, p1 then p2.
				if(map==null||map.size()==0){
					
				}else{
					MyCommissionDetailProduct myCommissionDetailProduct=new MyCommissionDetailProduct(map);
					this.MyCommissionDetailProductList.add(myCommissionDetailProduct);
				}
			}
		}
	}
	public String getDivideMoney() {
		return divideMoney;
	}
	public void setDivideMoney(String divideMoney) {
		this.divideMoney = divideMoney;
	}
	public Date getOrderCreate() {
		return orderCreate;
	}
	public void setOrderCreate(Date orderCreate) {
		this.orderCreate = orderCreate;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public ArrayList<MyCommissionDetailProduct> getMyCommissionDetailProductList() {
		return MyCommissionDetailProductList;
	}
	public void setMyCommissionDetailProductList(ArrayList<MyCommissionDetailProduct> myCommissionDetailProductList) {
		MyCommissionDetailProductList = myCommissionDetailProductList;
	}
}
