/*
 * Serializable coupon record built from a map through EntityUtil converters. The discount,
 * full-off rule, dates and claim flag are all kept as raw strings, with no parsing of numbers or
 * dates. The keys mix styles: is_get is snake_case, while sellerId and sellerName are camelCase.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 优惠券实体
 * 
 *
 */
public class CouponsEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String discount;    //discount:打折券（打几折），   
	                           //    discount&&is_get==1：打折券（已领取）
	private String enddate;      //截止日期
	private String fulloff;    //满减（满多少钱减多少）
	/**
	 * Read through EntityUtil.getIntegerValue from the id key, like sellerId below.
	 */
	private int id;
	private String is_get;    //是否领取
	private int sellerId;     //商家ID
	private String sellerName; //商家名称
	private String end;      //结束日期
	
	/**
	 * Leaves all fields at their defaults, for callers that use the setters.
	 */
	public CouponsEntity(){}
	
	/**
	 * Copies each value from the key named like its field. The map must be non-null. enddate and
	 * end come from two separate keys and are stored independently; neither is derived from the
	 * other.
	 */
	public CouponsEntity(Map<String, Object> map) {
		this.discount = EntityUtil.getStringValue(map.get("discount"));
		this.enddate = EntityUtil.getStringValue(map.get("enddate"));
		this.fulloff = EntityUtil.getStringValue(map.get("fulloff"));
		this.id = EntityUtil.getIntegerValue(map.get("id"));
		this.is_get = EntityUtil.getStringValue(map.get("is_get"));
		this.sellerId = EntityUtil.getIntegerValue(map.get("sellerId"));
		this.sellerName = EntityUtil.getStringValue(map.get("sellerName"));
		this.end = EntityUtil.getStringValue(map.get("end"));
	}
	
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public String getFulloff() {
		return fulloff;
	}
	public void setFulloff(String fulloff) {
		this.fulloff = fulloff;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getIs_get() {
		return is_get;
	}
	public void setIs_get(String is_get) {
		this.is_get = is_get;
	}
	public int getSellerId() {
		return sellerId;
	}
	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}
	public String getSellerName() {
		return sellerName;
	}
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	public String getEnd() {
		return end;
	}
	public void setEnd(String end) {
		this.end = end;
	}
	
	
}
