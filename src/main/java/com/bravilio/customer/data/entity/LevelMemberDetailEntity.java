/*
 * Holds the detail record of one member in a distribution tree, read once from a response map and
 * exposed through getters only. Every field is kept as a String, including the dates, the order
 * count and the member type. Formatting and any arithmetic are left to the caller.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

/**
 * 分销会员详情
 */
public class LevelMemberDetailEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String logo;
	private String type;
	private String sex;
	private String email;
	private String birthdate;
	private String superiorTime;
	private String masterName;
	private String countOrder;
	private String lastLoginTime;

	public LevelMemberDetailEntity(Map<String, Object> map) {
		name = EntityUtil.getStringValue(map.get("name"));
		// logo goes through ImageJointUrl.jointUrl after being read as a string, so getLogo gives
		// the joined value rather than the map's raw entry.
		logo = ImageJointUrl.jointUrl(EntityUtil.getStringValue(map.get("logo")));
		type = EntityUtil.getStringValue(map.get("type"));
		sex = EntityUtil.getStringValue(map.get("sex"));
		email = EntityUtil.getStringValue(map.get("email"));
		birthdate = EntityUtil.getStringValue(map.get("birthdate"));
		superiorTime = EntityUtil.getStringValue(map.get("superiorTime"));
		masterName = EntityUtil.getStringValue(map.get("masterName"));
		// countOrder is a String although it holds a count, so convert it before comparing or
		// summing; as text, "10" sorts before "9".
		countOrder = EntityUtil.getStringValue(map.get("countOrder"));
		lastLoginTime = EntityUtil.getStringValue(map.get("lastLoginTime"));
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getType() {
		return type;
	}

	public String getSex() {
		return sex;
	}

	public String getEmail() {
		return email;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public String getSuperiorTime() {
		return superiorTime;
	}

	public String getMasterName() {
		return masterName;
	}

	public String getCountOrder() {
		return countOrder;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}
}
