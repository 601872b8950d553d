/*
 * Holds one coupon read from a map: number, discount, full-off amount, used and valid flags and
 * seller name as strings, and id and seller id as longs. The end date is taken from one of two
 * keys, chosen by whether the coupon id is zero, and stored in enddate; the separate end field is
 * only set through setEnd.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * @Description 我的优惠券
 */
public class MyCouponEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String couponsNo;
	private String discount;
	private String end;
	private String enddate;
	private String fulloff;
	private String isused;
	private String isvalid;
	private String sellerName;
	private long id;
	private long sellerId;
	
	public MyCouponEntity() {
		
	}
	public MyCouponEntity(Map<String, Object> map) {
		this.couponsNo = EntityUtil.getStringValue(map.get("couponsNo"));
		this.discount = EntityUtil.getStringValue(map.get("discount"));
		this.fulloff = EntityUtil.getStringValue(map.get("fulloff"));
		this.isused = EntityUtil.getStringValue(map.get("isused"));
		this.isvalid = EntityUtil.getStringValue(map.get("isvalid"));
		this.sellerName = EntityUtil.getStringValue(map.get("sellerName"));
		// A missing or null id becomes 0 without calling EntityUtil; the same rule applies to
		// sellerId on the next line.
		this.id =map.get("id")==null?0: EntityUtil.getLongValue(map.get("id"));
		this.sellerId =map.get("sellerId")==null?0: EntityUtil.getLongValue(map.get("sellerId"));
		// This must run after id is set, since id decides the key: for {id: null, enddate: A, end:
		// B} enddate becomes A, and for {id: 7, enddate: A, end: B} it becomes B.
		this.enddate = EntityUtil.getStringValue((this.id==0)?map.get("enddate"):map.get("end"));
	}
	public String getCouponsNo() {
		return couponsNo;
	}

	public void setCouponsNo(String couponsNo) {
		this.couponsNo = couponsNo;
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

	public String getIsused() {
		return isused;
	}

	public void setIsused(String isused) {
		this.isused = isused;
	}

	public String getIsvalid() {
		return isvalid;
	}

	public void setIsvalid(String isvalid) {
		this.isvalid = isvalid;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getSellerId() {
		return sellerId;
	}
	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}
	public String getEnd() {
		return end;
	}
	public void setEnd(String end) {
		this.end = end;
	}
}
