/*
 * Holds the delivery address attached to an order detail, read from a response map. The consignee,
 * cellphone and each region level are kept as separate strings, so a full address line is
 * assembled by the caller.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 订单详情的收货地址
 */
public class OrderDetailAddressEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String consignee;
	private String cellphone;
	private String province;
	private String city;
	private String county;
	private String street;
	private String address;

	public OrderDetailAddressEntity(Map<String, Object> map) {
		consignee = EntityUtil.getStringValue(map.get("consignee"));
		cellphone = EntityUtil.getStringValue(map.get("cellphone"));
		province = EntityUtil.getStringValue(map.get("province"));
		city = EntityUtil.getStringValue(map.get("city"));
		county = EntityUtil.getStringValue(map.get("county"));
		// Reads "street" where AddressDetailEntity reads "stree", and uses consignee and cellphone
		// where that class uses name and phone, so neither class can be built from the other's
		// map.
		street = EntityUtil.getStringValue(map.get("street"));
		address = EntityUtil.getStringValue(map.get("address"));
	}

	public String getConsignee() {
		return consignee;
	}

	public String getCellphone() {
		return cellphone;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	public String getStreet() {
		return street;
	}

	public String getAddress() {
		return address;
	}
}
