/*
 * Holds one category as an int id and a name read from a response map; MenuEntity reads the same
 * two keys the same way but is a separate type.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 子分类
 */
public class CategoryEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;

	public CategoryEntity(Map<String, Object> map) {
		id = EntityUtil.getIntegerValue(map.get("id"));
		name = EntityUtil.getStringValue(map.get("name"));
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
