/*
 * Holds one navigation menu item as an int id and a name read from a response map; nothing else is
 * kept.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 首页导航菜单
 */
public class MenuEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;

	public MenuEntity(Map<String, Object> map) {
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
