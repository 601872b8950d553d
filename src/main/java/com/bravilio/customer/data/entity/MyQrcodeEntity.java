/*
 * Holds the data for a promotion code screen read from a response map: an invite code, a name, and
 * two image values.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

/**
 * 我的推广二维码
 */
public class MyQrcodeEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String inviteCode;
	private String logo;
	private String name;
	private String qrCode;

	public MyQrcodeEntity(Map<String, Object> map) {
		inviteCode = EntityUtil.getStringValue(map.get("inviteCode"));
		logo = ImageJointUrl.jointUrl(EntityUtil.getStringValue(map.get("logo")));
		name = EntityUtil.getStringValue(map.get("name"));
		// Like logo, qrCode is stored after ImageJointUrl.jointUrl, while inviteCode is kept as
		// plain text.
		qrCode = ImageJointUrl.jointUrl(EntityUtil.getStringValue(map.get("qrCode")));
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}

	public String getQrCode() {
		return qrCode;
	}
}
