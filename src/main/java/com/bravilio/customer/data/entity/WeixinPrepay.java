/*
 * Holds the prepay parameters for a WeChat payment, read once from a response map and exposed only
 * through getters. Every value, timestamp included, is kept as a String.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 微信预支付参数
 */
public class WeixinPrepay implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appid;
	private String partnerid;
	private String prepayid;
	private String packages;
	private String noncestr;
	private String timestamp;
	private String sign;

	public WeixinPrepay(Map<String, Object> map) {
		appid = EntityUtil.getStringValue(map.get("appid"));
		partnerid = EntityUtil.getStringValue(map.get("partnerid"));
		prepayid = EntityUtil.getStringValue(map.get("prepayid"));
		// The map key is "package" but the field is named packages, because package is a reserved
		// Java word; getPackages returns that key's value.
		packages = EntityUtil.getStringValue(map.get("package"));
		noncestr = EntityUtil.getStringValue(map.get("noncestr"));
		timestamp = EntityUtil.getStringValue(map.get("timestamp"));
		sign = EntityUtil.getStringValue(map.get("sign"));
	}

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getPackages() {
		return packages;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
