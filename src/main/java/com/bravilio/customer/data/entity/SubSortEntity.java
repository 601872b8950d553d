/*
 * Holds one second-level category, which MainSortEntity creates for each map under its
 * "inferiorSort" key. It keeps both a name and a title, plus a picture joined through
 * ImageJointUrl.jointUrl.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

/**
 * 二级分类
 */
public class SubSortEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String title;
	private String litpic;

	public SubSortEntity(Map<String, Object> map) {
		id = EntityUtil.getIntegerValue(map.get("id"));
		name = EntityUtil.getStringValue(map.get("name"));
		title = EntityUtil.getStringValue(map.get("title"));
		litpic = ImageJointUrl.jointUrl(EntityUtil.getStringValue(map.get("litpic")));
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getLitpic() {
		return litpic;
	}
}
