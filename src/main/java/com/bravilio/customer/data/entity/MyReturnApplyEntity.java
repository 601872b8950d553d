/*
 * Holds one return or exchange application read from a response map. It pairs the product shown
 * (picture, title, price, quantity) with the order it came from, through parentOrderId.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

/**
 * 退换货申请
 */
public class MyReturnApplyEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private int parentOrderId;
	private String litpic;
	private String title;
	private String price;
	private int quantity;
	private String time;

	public MyReturnApplyEntity(Map<String, Object> map) {
		// id is a String while parentOrderId is an int, so the two ids need different comparisons
		// and cannot be swapped between request fields without conversion.
		id = EntityUtil.getStringValue(map.get("id"));
		parentOrderId = EntityUtil.getIntegerValue(map.get("parentOrderId"));
		litpic = ImageJointUrl.jointUrl(EntityUtil.getStringValue(map.get("litpic")));
		title = EntityUtil.getStringValue(map.get("title"));
		price = EntityUtil.getStringValue(map.get("price"));
		quantity = EntityUtil.getIntegerValue(map.get("quantity"));
		time = EntityUtil.getStringValue(map.get("time"));
	}

	public String getId() {
		return id;
	}

	public int getParentOrderId() {
		return parentOrderId;
	}

	public String getLitpic() {
		return litpic;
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

	public String getTime() {
		return time;
	}
}
