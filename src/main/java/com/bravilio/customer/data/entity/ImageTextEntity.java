/*
 * Holds one image address read from the "img" key of a map.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.StringUtil;

import java.io.Serializable;
import java.util.Map;

public class ImageTextEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String img;//图片
	
	public ImageTextEntity() {
		
	}
	
	public ImageTextEntity(Map<String, Object> map) {
		
		// A blank img value gives an empty string; otherwise the raw value is prefixed with a
		// fixed site base address to form an absolute URL.
		this.img = StringUtil.isBlank(EntityUtil.getStringValue(map.get("img")))?"":("http://m.shop.example/"+EntityUtil.getStringValue(map.get("img")));
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
