/*
 * Holds one row of a distribution member list read from a response map. Unlike most entities here,
 * id is read as a String, so it is compared with equals, not ==.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

/**
 * 分销会员
 */
public class LevelMemberEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String logo;
	private String createdTime;
	private String commissionDetail;

	public LevelMemberEntity(Map<String, Object> map) {
		id = EntityUtil.getStringValue(map.get("id"));
		name = EntityUtil.getStringValue(map.get("name"));
		// logo is joined by ImageJointUrl.jointUrl after string conversion, while createdTime and
		// commissionDetail stay plain strings for display.
		logo = ImageJointUrl.jointUrl(EntityUtil.getStringValue(map.get("logo")));
		createdTime = EntityUtil.getStringValue(map.get("createdTime"));
		commissionDetail = EntityUtil.getStringValue(map.get("commissionDetail"));
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public String getCommissionDetail() {
		return commissionDetail;
	}
}
