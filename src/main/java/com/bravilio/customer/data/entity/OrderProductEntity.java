/*
 * Represents one product line of an order, copied from a response map: title, price text,
 * quantity, extend and content ids, image, keywords, return id and note. The image path passes
 * through ImageJointUrl.jointUrl before it is kept. The order number is not read from the map;
 * OrderEntity sets it afterwards.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

public class OrderProductEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	//标题
	private String title;
	//订单号
	private String orderNumber;
	//价格
	private String price;
	//扩展 id
	private int extend_id;
	//详情id
	private int content_id;
	//详情图片
	private String litpic;
	//关键字
	private String keyWords;
	//数量
	private int quantity;
	//退换货ID,没有申请则为空
	private String returnId;
	//留言
	private String note;
	/**
	 * Leaves all fields at their defaults for use with setters.
	 */
	public OrderProductEntity(){
		
	}
	
	/**
	 * Each field reads the map key of the same name. orderNumber is left null until setOrderNumber
	 * is called.
	 */
	public OrderProductEntity(Map<String,Object>item){
		title = EntityUtil.getStringValue(item.get("title"));
		price = EntityUtil.getStringValue(item.get("price"));
		extend_id = EntityUtil.getIntegerValue(item.get("extend_id"));
		content_id = EntityUtil.getIntegerValue(item.get("content_id"));
		litpic = ImageJointUrl.jointUrl(EntityUtil.getStringValue(item.get("litpic")));
		keyWords = EntityUtil.getStringValue(item.get("keyWords"));
		quantity = EntityUtil.getIntegerValue(item.get("quantity"));
		returnId = EntityUtil.getStringValue(item.get("returnId"));
		note = EntityUtil.getStringValue(item.get("note"));
	}

	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public int getExtend_id() {
		return extend_id;
	}
	public void setExtend_id(int extend_id) {
		this.extend_id = extend_id;
	}
	public int getContent_id() {
		return content_id;
	}
	public void setContent_id(int content_id) {
		this.content_id = content_id;
	}
	public String getLitpic() {
		return litpic;
	}
	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}
	public String getKeyWords() {
		return keyWords;
	}
	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public String getReturnId() {
		return returnId;
	}
	public void setReturnId(String returnId) {
		this.returnId = returnId;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}


	public String getOrderNumber() {
		return orderNumber;
	}


	/**
	 * Called by OrderEntity.analysisProduct so that each line carries the number of the order it
	 * belongs to.
	 */
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	
	
}
