/*
 * Holds one section entry read from a response map: an int id, a name, a picture passed through
 * ImageJointUrl.jointUrl, and an integer priority.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

/**
 * 热门专区 / 活动专区
 */
public class HotActiveEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String litpic;
	private int priority;

	public HotActiveEntity(Map<String, Object> map) {
		id = EntityUtil.getIntegerValue(map.get("id"));
		name = EntityUtil.getStringValue(map.get("name"));
		litpic = ImageJointUrl.jointUrl(EntityUtil.getStringValue(map.get("litpic")));
		// priority is only stored here; this class does no sorting, so any ordering by it happens
		// in the caller.
		priority = EntityUtil.getIntegerValue(map.get("priority"));
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLitpic() {
		return litpic;
	}

	public int getPriority() {
		return priority;
	}
}
