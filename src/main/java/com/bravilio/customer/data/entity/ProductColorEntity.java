/*
 * Accepts a response map but keeps none of its values, so every instance is empty.
 */
package com.bravilio.customer.data.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 商品颜色
 */
public class ProductColorEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	// Nothing reads a size's or colour's fields.
	public ProductColorEntity(Map<String, Object> map) {
	}
}
