/*
 * Holds one product line shown while confirming an order, read from a response map. Both prices
 * and the note stay strings, and only quantity is converted to an int, so any line total needs the
 * prices parsed first.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

/**
 * 确认订单中的商品
 */
public class ConfirmOrderShopProductEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String m_price;
	private String p_price;
	private String note;
	private int quantity;
	private String litpic;

	public ConfirmOrderShopProductEntity(Map<String, Object> map) {
		title = EntityUtil.getStringValue(map.get("title"));
		m_price = EntityUtil.getStringValue(map.get("m_price"));
		p_price = EntityUtil.getStringValue(map.get("p_price"));
		note = EntityUtil.getStringValue(map.get("note"));
		quantity = EntityUtil.getIntegerValue(map.get("quantity"));
		// The picture value is first read as a string and then passed through
		// ImageJointUrl.jointUrl, so getLitpic returns the joined result, not the raw map value.
		litpic = ImageJointUrl.jointUrl(EntityUtil.getStringValue(map.get("litpic")));
	}

	public String getTitle() {
		return title;
	}

	public String getM_price() {
		return m_price;
	}

	public String getP_price() {
		return p_price;
	}

	public String getNote() {
		return note;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getLitpic() {
		return litpic;
	}
}
