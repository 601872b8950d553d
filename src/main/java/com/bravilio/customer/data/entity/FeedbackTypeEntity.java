/*
 * Holds one feedback type for a selectable list; it has no map constructor, so callers fill it
 * through the setters, and select starts false until set.
 */
package com.bravilio.customer.data.entity;

import java.io.Serializable;

/**
 * 反馈类型(界面状态)
 */
public class FeedbackTypeEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String typeName;
	private boolean select;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
