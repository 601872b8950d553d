/*
 * Holds one product from a search or filter result, read from a response map. It keeps an int id
 * and a picture joined through ImageJointUrl.jointUrl, with the prices, title and flags kept as
 * strings.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

/**
 * 搜索 / 筛选的商品
 */
public class SearchProductEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String litpic;
	private String isMorsel;
	private String keywords;
	private String mPrice;
	private String pPrice;
	private String title;

	public SearchProductEntity(Map<String, Object> map) {
		id = EntityUtil.getIntegerValue(map.get("id"));
		litpic = ImageJointUrl.jointUrl(EntityUtil.getStringValue(map.get("litpic")));
		isMorsel = EntityUtil.getStringValue(map.get("isMorsel"));
		keywords = EntityUtil.getStringValue(map.get("keywords"));
		// The price keys here are "mPrice" and "pPrice", while the cart and order-confirm entities
		// read "m_price" and "p_price", so one map cannot serve both kinds of entity.
		mPrice = EntityUtil.getStringValue(map.get("mPrice"));
		pPrice = EntityUtil.getStringValue(map.get("pPrice"));
		title = EntityUtil.getStringValue(map.get("title"));
	}

	public int getId() {
		return id;
	}

	public String getLitpic() {
		return litpic;
	}

	public String getIsMorsel() {
		return isMorsel;
	}

	public String getKeywords() {
		return keywords;
	}

	public String getmPrice() {
		return mPrice;
	}

	public String getpPrice() {
		return pPrice;
	}

	public String getTitle() {
		return title;
	}
}
