/*
 * Holds one saved item from a collection list, read from a response map. The id is an int and the
 * picture passes through ImageJointUrl.jointUrl, while money and time stay server-formatted
 * strings.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

/**
 * 我的收藏
 */
public class MyCollectEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String keywords;
	private String litpic;
	private String title;
	private String money;
	private String time;

	public MyCollectEntity(Map<String, Object> map) {
		id = EntityUtil.getIntegerValue(map.get("id"));
		keywords = EntityUtil.getStringValue(map.get("keywords"));
		litpic = ImageJointUrl.jointUrl(EntityUtil.getStringValue(map.get("litpic")));
		title = EntityUtil.getStringValue(map.get("title"));
		// money is a String, so totals must parse it first; adding two strings concatenates them,
		// as "1.5" + "2" gives "1.52".
		money = EntityUtil.getStringValue(map.get("money"));
		time = EntityUtil.getStringValue(map.get("time"));
	}

	public int getId() {
		return id;
	}

	public String getKeywords() {
		return keywords;
	}

	public String getLitpic() {
		return litpic;
	}

	public String getTitle() {
		return title;
	}

	public String getMoney() {
		return money;
	}

	public String getTime() {
		return time;
	}
}
