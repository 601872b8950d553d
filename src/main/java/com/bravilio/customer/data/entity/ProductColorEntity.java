package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 商品颜色
 */
public class ProductColorEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String product_styles_code;
	private String sku_code;
	private String color;

	public ProductColorEntity(Map<String, Object> map) {
		id = EntityUtil.getIntegerValue(map.get("id"));
		product_styles_code = EntityUtil.getStringValue(map.get("product_styles_code"));
		sku_code = EntityUtil.getStringValue(map.get("sku_code"));
		color = EntityUtil.getStringValue(map.get("color"));
	}
}
