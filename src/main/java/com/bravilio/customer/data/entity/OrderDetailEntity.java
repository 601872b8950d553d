/*
 * Holds one order's detail view: number, seller, totals, status, creation time, a delivery address
 * and a list of extended product records. Its only constructor reads these from a response map and
 * copies the scalar fields as strings. It then hands the nested address map and ext list to two
 * private parsers, which build OrderDetailAddressEntity and ProductExtEntity objects. After
 * construction, fields change only through setters.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class OrderDetailEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	//商品订单号
	private String orderNumber;
	//卖家名称
	private String sellerName;
	//扩展商品列表
	private ArrayList<ProductExtEntity> extList = new ArrayList<ProductExtEntity>();
	//订单地址
	private OrderDetailAddressEntity orderDetailAddressEntity;
	//总价
	private String priceDollarSum;
	//创建时间
	private String createdTime;
	//是否从我的订中跳至此页面
	private String comeBackPage;
	//实际支付
	private String realpayment;
	//订单状态
	private String orderStatus;
	//运费
	private String freight;

	/**
	 * No no-argument constructor exists, so every instance comes from a map. The address value
	 * must be a Map and ext an ArrayList of maps, or the casts throw ClassCastException.
	 */
	public OrderDetailEntity(Map<String,Object>item){
		orderNumber = EntityUtil.getStringValue(item.get("orderNumber"));
		sellerName = EntityUtil.getStringValue(item.get("sellerName"));
		priceDollarSum = EntityUtil.getStringValue(item.get("priceDollarSum"));
		createdTime = EntityUtil.getStringValue(item.get("createdTime"));
		comeBackPage = EntityUtil.getStringValue(item.get("comeBackPage"));
		realpayment = EntityUtil.getStringValue(item.get("realpayment"));
		orderStatus = EntityUtil.getStringValue(item.get("orderStatus"));
		// A null freight is stored as an empty string without calling EntityUtil; any other value
		// goes through getStringValue.
		freight = item.get("freight")==null?"":EntityUtil.getStringValue(item.get("freight"));
		analysisAddress((Map<String, Object>)item.get("address"));
		analysisExtList((ArrayList<Map<String,Object>>)item.get("ext"));
	}

	/**
	 * 解析地址
	 * 
	 * @param mapData
	 */
	private void analysisAddress(Map<String,Object>mapData){

		if(mapData!=null){
			orderDetailAddressEntity = new OrderDetailAddressEntity(mapData);
		}
	}
	/**
	 * 解析扩展商品列表
	 * 
	 * @param listData
	 */
	private void analysisExtList(ArrayList<Map<String,Object>>listData){

		if(listData!=null){
			for (Map<String,Object> map : listData) {
				ProductExtEntity productExtEntity = new ProductExtEntity(map);
				extList.add(productExtEntity);
			}
		}
	}
	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public String getComeBackPage() {
		return comeBackPage;
	}

	public void setComeBackPage(String comeBackPage) {
		this.comeBackPage = comeBackPage;
	}

	public String getPriceDollarSum() {
		return priceDollarSum;
	}

	public void setPriceDollarSum(String priceDollarSum) {
		this.priceDollarSum = priceDollarSum;
	}

	public String getRealpayment() {
		return realpayment;
	}

	public void setRealpayment(String realpayment) {
		this.realpayment = realpayment;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public ArrayList<ProductExtEntity> getExtList() {
		return extList;
	}

	public void setExtList(ArrayList<ProductExtEntity> extList) {
		this.extList = extList;
	}

	public OrderDetailAddressEntity getOrderDetailAddressEntity() {
		return orderDetailAddressEntity;
	}

	public void setOrderDetailAddressEntity(
			OrderDetailAddressEntity orderDetailAddressEntity) {
		this.orderDetailAddressEntity = orderDetailAddressEntity;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}
	
	
}
