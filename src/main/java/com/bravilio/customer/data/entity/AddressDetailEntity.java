/*
 * Holds one delivery address loaded for editing, built once from a response map and then read only
 * through getters. There are no setters, so a changed address needs a new instance or a separate
 * request body. Each region level is kept twice: as display text (province, city, county) and as a
 * numeric id. An edit screen can therefore show the names while it submits the ids.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 收货地址详情(编辑地址)
 */
public class AddressDetailEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String phone;
	private String code;
	private String province;
	private String city;
	private String county;
	private String stree;
	private String address;
	private int provinceId;
	private int cityId;
	private int countyId;

	public AddressDetailEntity(Map<String, Object> map) {
		name = EntityUtil.getStringValue(map.get("name"));
		phone = EntityUtil.getStringValue(map.get("phone"));
		code = EntityUtil.getStringValue(map.get("code"));
		province = EntityUtil.getStringValue(map.get("province"));
		city = EntityUtil.getStringValue(map.get("city"));
		county = EntityUtil.getStringValue(map.get("county"));
		// The key is read as "stree", spelled exactly so, while OrderDetailAddressEntity reads
		// "street", so one map cannot fill both classes' street fields.
		stree = EntityUtil.getStringValue(map.get("stree"));
		address = EntityUtil.getStringValue(map.get("address"));
		provinceId = EntityUtil.getIntegerValue(map.get("provinceId"));
		cityId = EntityUtil.getIntegerValue(map.get("cityId"));
		countyId = EntityUtil.getIntegerValue(map.get("countyId"));
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getCode() {
		return code;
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

	public String getStree() {
		return stree;
	}

	public String getAddress() {
		return address;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public int getCityId() {
		return cityId;
	}

	public int getCountyId() {
		return countyId;
	}
}
