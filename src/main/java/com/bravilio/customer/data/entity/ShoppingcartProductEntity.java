/*
 * Holds one cart line read from a response map, plus a selection flag owned by the client. The
 * server values are fixed after construction, and only select changes, through setSelect. Checkout
 * code can therefore gather the selected lines and total them. Prices are strings and must be
 * parsed before multiplying by quantity.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

/**
 * 购物车商品
 */
public class ShoppingcartProductEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int content_id;
	/**
	 * isGlobal is read as an int but isValid as a String, so the two flags are tested differently.
	 */
	private int isGlobal;
	private String isValid;
	private String keywords;
	private String litpic;
	private String m_price;
	private String note;
	private String p_price;
	private int quantity;
	private String title;
	/**
	 * Not read from the map: it starts false for every new instance, so rebuilding the list from a
	 * fresh response clears all selections.
	 */
	private boolean select;

	public ShoppingcartProductEntity(Map<String, Object> map) {
		id = EntityUtil.getIntegerValue(map.get("id"));
		content_id = EntityUtil.getIntegerValue(map.get("content_id"));
		isGlobal = EntityUtil.getIntegerValue(map.get("isGlobal"));
		isValid = EntityUtil.getStringValue(map.get("isValid"));
		keywords = EntityUtil.getStringValue(map.get("keywords"));
		litpic = ImageJointUrl.jointUrl(EntityUtil.getStringValue(map.get("litpic")));
		m_price = EntityUtil.getStringValue(map.get("m_price"));
		note = EntityUtil.getStringValue(map.get("note"));
		p_price = EntityUtil.getStringValue(map.get("p_price"));
		quantity = EntityUtil.getIntegerValue(map.get("quantity"));
		title = EntityUtil.getStringValue(map.get("title"));
	}

	public int getId() {
		return id;
	}

	public int getContent_id() {
		return content_id;
	}

	public int getIsGlobal() {
		return isGlobal;
	}

	public String getIsValid() {
		return isValid;
	}

	public String getKeywords() {
		return keywords;
	}

	public String getLitpic() {
		return litpic;
	}

	public String getM_price() {
		return m_price;
	}

	public String getNote() {
		return note;
	}

	public String getP_price() {
		return p_price;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getTitle() {
		return title;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
