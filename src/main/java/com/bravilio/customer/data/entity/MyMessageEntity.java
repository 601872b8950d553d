/*
 * Holds one message list entry read from a response map: an int id plus title, content and time
 * strings. content is kept whole, so any shortening for a list row is left to the view.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 我的消息
 */
public class MyMessageEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String content;
	private String time;

	public MyMessageEntity(Map<String, Object> map) {
		id = EntityUtil.getIntegerValue(map.get("id"));
		title = EntityUtil.getStringValue(map.get("title"));
		content = EntityUtil.getStringValue(map.get("content"));
		time = EntityUtil.getStringValue(map.get("time"));
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
