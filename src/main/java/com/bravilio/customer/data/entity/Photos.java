/*
 * Holds one slot of a picture grid; a new instance has path null and image false, so it stands for
 * the add button until both are set.
 */
package com.bravilio.customer.data.entity;

import java.io.Serializable;

/**
 * 退换货图片(界面状态), image 为 false 时是添加图片按钮
 */
public class Photos implements Serializable {

	private static final long serialVersionUID = 1L;

	private String path;
	private boolean image;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isImage() {
		return image;
	}

	public void setImage(boolean image) {
		this.image = image;
	}
}
