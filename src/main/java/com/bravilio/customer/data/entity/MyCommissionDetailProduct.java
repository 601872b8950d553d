/*
 * Holds one product inside a commission detail entry, read from a response map: a title, a string
 * price, an int quantity, and a picture joined through ImageJointUrl.jointUrl.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

/**
 * 佣金明细中的商品
 */
public class MyCommissionDetailProduct implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String price;
	private int quantity;
	private String litpic;

	public MyCommissionDetailProduct(Map<String, Object> map) {
		title = EntityUtil.getStringValue(map.get("title"));
		price = EntityUtil.getStringValue(map.get("price"));
		// No line total is stored, so with price "12.50" and quantity 3 the caller must parse the
		// price and multiply to get 37.50.
		quantity = EntityUtil.getIntegerValue(map.get("quantity"));
		litpic = ImageJointUrl.jointUrl(EntityUtil.getStringValue(map.get("litpic")));
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getLitpic() {
		return litpic;
	}
}
