/*
 * Holds one region entry read from a response map: a numeric id, a name, and an integer grade that
 * is stored as given, with no range check here.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 省市区
 */
public class LocationEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private int grade;

	public LocationEntity(Map<String, Object> map) {
		id = EntityUtil.getIntegerValue(map.get("id"));
		name = EntityUtil.getStringValue(map.get("name"));
		grade = EntityUtil.getIntegerValue(map.get("grade"));
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getGrade() {
		return grade;
	}
}
