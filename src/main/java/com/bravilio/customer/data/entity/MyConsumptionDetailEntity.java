/*
 * Holds one consumption record, copying amountPrice, balanceMoney, behavior, createdTime, id and
 * status from the map, each converted by EntityUtil.getStringValue. All fields are strings,
 * including the amounts and the time, so no number parsing or date formatting happens here and
 * callers read the values as given. MyConsumptionEntity creates one of these for each element of
 * its "member" list.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * @Description 我的消费详情
 */
public class MyConsumptionDetailEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String amountPrice;
	private String balanceMoney;
	private String behavior;
	private String createdTime;
	private String id;//编号
	private String status;//状态 
	public MyConsumptionDetailEntity() {
		
	}
	/**
	 * The map must not be null; every field is read from it with map.get.
	 */
	public MyConsumptionDetailEntity(Map<String, Object> map) {
		this.amountPrice = EntityUtil.getStringValue(map.get("amountPrice"));
		this.balanceMoney = EntityUtil.getStringValue(map.get("balanceMoney"));
		this.behavior = EntityUtil.getStringValue(map.get("behavior"));
		// Unlike the feedback entities, the time is kept as read, without DateUtil formatting.
		this.createdTime = EntityUtil.getStringValue(map.get("createdTime"));
		this.id = EntityUtil.getStringValue(map.get("id"));
		this.status = EntityUtil.getStringValue(map.get("status"));
	}
	public String getAmountPrice() {
		return amountPrice;
	}
	public void setAmountPrice(String amountPrice) {
		this.amountPrice = amountPrice;
	}
	public String getBalanceMoney() {
		return balanceMoney;
	}
	public void setBalanceMoney(String balanceMoney) {
		this.balanceMoney = balanceMoney;
	}
	public String getBehavior() {
		return behavior;
	}
	public void setBehavior(String behavior) {
		this.behavior = behavior;
	}
	public String getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
