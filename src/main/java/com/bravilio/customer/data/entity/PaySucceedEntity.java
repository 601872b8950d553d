/*
 * Captures a payment result from a response map: an issf flag, plus the ids from the maps list
 * joined into one comma-separated string. orderMoney is only filled through its setter.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.StringUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PaySucceedEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	//是否是顺丰产品  1是 0否
	private String issf;
	//id集合
	private String ids;
	//支付总金额
	private String orderMoney;
	
	
	public PaySucceedEntity(){
		
	}
	
	public PaySucceedEntity(Map<String,Object>item){
		issf = EntityUtil.getStringValue(item.get("issf"));
		analysisIds((List<Map<String,Object>>)item.get("maps"));
	}

	
	/**
	 * Appends each id followed by a comma, and setIds then strips the last comma, so ids 12 and 15
	 * give "12,15," and then "12,15". The list must not be null.
	 */
	private void analysisIds(List<Map<String,Object>>listData){
		StringBuffer stringBuffer = new StringBuffer();
		for (Map<String,Object> map : listData) {
			stringBuffer.append(EntityUtil.getStringValue(map.get("id")));
			stringBuffer.append(",");
		}
		setIds(stringBuffer.toString());
	}
	
	public String getIssf() {
		return issf;
	}
	public void setIssf(String issf) {
		this.issf = issf;
	}
	public String getIds() {
		return ids;
	}

	// 去掉末尾的逗号
	private void setIds(String ids) {
		// Private, so ids is set only while parsing. A string that StringUtil.isBlank reports as
		// blank is kept unchanged.
		this.ids = StringUtil.isBlank(ids)||!ids.substring(ids.length()-1, ids.length()).equals(",")?ids:ids.substring(0, ids.length()-1);
	}

	public String getOrderMoney() {
		return orderMoney;
	}


	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}


	
	
	
	
	
}
