/*
 * Takes a response map and ignores it, so instances carry no state beyond their type.
 */
package com.bravilio.customer.data.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 商品尺寸
 */
public class ProductSizeEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	// Nothing reads a size's or colour's fields.
	public ProductSizeEntity(Map<String, Object> map) {
	}
}
