package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 商品尺寸
 */
public class ProductSizeEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String size;
	private String product_styles_code;
	private String sku_code;

	public ProductSizeEntity(Map<String, Object> map) {
		id = EntityUtil.getIntegerValue(map.get("id"));
		size = EntityUtil.getStringValue(map.get("size"));
		product_styles_code = EntityUtil.getStringValue(map.get("product_styles_code"));
		sku_code = EntityUtil.getStringValue(map.get("sku_code"));
	}
}
