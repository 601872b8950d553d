/*
 * Holds one entry of an address list, filled from a response map with a numeric id, a contact
 * name, a phone, one combined address string and the default flag.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 收货地址
 */
public class AddressEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String phone;
	private String address;
	private String isDefault;

	public AddressEntity(Map<String, Object> map) {
		id = EntityUtil.getIntegerValue(map.get("id"));
		name = EntityUtil.getStringValue(map.get("name"));
		phone = EntityUtil.getStringValue(map.get("phone"));
		address = EntityUtil.getStringValue(map.get("address"));
		// isDefault stays a String, not a boolean, so callers compare it with the server's own
		// marker value rather than testing it directly.
		isDefault = EntityUtil.getStringValue(map.get("isDefault"));
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getIsDefault() {
		return isDefault;
	}
}
