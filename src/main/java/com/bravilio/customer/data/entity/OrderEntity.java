/*
 * Turns one order from a response map into a summary for an order list. The order's own fields are
 * copied directly. Its product list is parsed into OrderProductEntity objects, and three totals
 * are built up from them: the item count, the goods payment and a comma-joined string of titles.
 * The no-argument constructor leaves everything at defaults for filling through setters.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.FloatDecimalUtil;
import com.bravilio.customer.help.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class OrderEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	//商品订单号
	private String orderNumber;
	//商品列表
	private ArrayList<OrderProductEntity> product = new ArrayList<OrderProductEntity>();
	//商品数量
	private int productNum;
	//运费
	private float freight;
	//实际支付
	private float practicalPayment;
	//卖家名称
	private String sellerName;
	//商品名称
	private String productNames;
	//id
	private int id;
	//postid
	private String postid;
	//状态
	private String orderStatus;
	//商品详情页面 1 没有
	private String type;
	
	
	
	public OrderEntity(){
		
	}

	/**
	 * 转换  
	 */
	public OrderEntity(Map<String,Object> item){
		postid = EntityUtil.getStringValue(item.get("postid"));
		id = EntityUtil.getIntegerValue(item.get("id"));
		sellerName = EntityUtil.getStringValue(item.get("sellerName"));
		type = EntityUtil.getStringValue(item.get("type"));
		orderStatus = EntityUtil.getStringValue(item.get("orderStatus"));
		orderNumber = EntityUtil.getStringValue(item.get("orderNumber"));
		// A null freight becomes 0 directly; other values go through EntityUtil.getFloatValue.
		freight =item.get("freight")==null?0:EntityUtil.getFloatValue(item.get("freight"));
		// Must run after orderNumber is assigned, because each parsed product is stamped with it.
		analysisProduct((ArrayList<Map<String,Object>>)item.get("product"));
	}
	
	/**
	 * 商品清单
	 * @param listData
	 */
	private void analysisProduct(ArrayList<Map<String,Object>> listData){
		if(listData==null||listData.size()==0){
			return;
		}
		
		for (Map<String,Object> map : listData) {
			if(map!=null&&map.size()!=0){
				OrderProductEntity product = new OrderProductEntity(map);
				product.setOrderNumber(orderNumber);
				productNum +=product.getQuantity();
				// The price string is parsed with Float.valueOf, so it must hold a number or a
				// NumberFormatException ends construction. The multiply and add steps go through
				// FloatDecimalUtil.
				practicalPayment = FloatDecimalUtil.add(practicalPayment,FloatDecimalUtil.mul(Float.valueOf(product.getPrice()),product.getQuantity()));
				this.product.add(product);
				spliceProductName(product.getTitle());
			}
		}
	}
	
	/**
	 * While productNames is blank, the title is taken as is; after that, each title is appended
	 * behind a comma, so "A" then "B" gives "A,B".
	 */
	private void spliceProductName(String productName){
		productNames = StringUtil.isBlank(productNames)?productName:productNames+","+productName;
	}
	
	public String getPostid() {
		return postid;
	}
	public void setPostid(String postid) {
		this.postid = postid;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getSellerName() {
		return sellerName;
	}
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public ArrayList<OrderProductEntity> getProduct() {
		return product;
	}
	public void setProduct(ArrayList<OrderProductEntity> product) {
		this.product = product;
	}
	public int getProductNum() {
		return productNum;
	}
	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}
	public float getPracticalPayment() {
		return practicalPayment;
	}
	public void setPracticalPayment(float practicalPayment) {
		this.practicalPayment = practicalPayment;
	}

	public String getProductNames() {
		return productNames;
	}

	public void setProductNames(String productNames) {
		this.productNames = productNames;
	}

	public float getFreight() {
		return freight;
	}

	public void setFreight(float freight) {
		this.freight = freight;
	}
	
	
}
