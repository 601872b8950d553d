/*
 * Holds one points history record read from a response map. Every field is a String, including
 * points, and only litpic is transformed, through ImageJointUrl.jointUrl.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

/**
 * 积分明细
 */
public class MyIntegralDetailEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String action;
	private String createdTime;
	private String litpic;
	private String modelName;
	private String note;
	private String points;

	public MyIntegralDetailEntity(Map<String, Object> map) {
		action = EntityUtil.getStringValue(map.get("action"));
		createdTime = EntityUtil.getStringValue(map.get("createdTime"));
		litpic = ImageJointUrl.jointUrl(EntityUtil.getStringValue(map.get("litpic")));
		modelName = EntityUtil.getStringValue(map.get("modelName"));
		note = EntityUtil.getStringValue(map.get("note"));
		// points stays text, so it is shown exactly as received; parse it before adding several
		// records together.
		points = EntityUtil.getStringValue(map.get("points"));
	}

	public String getAction() {
		return action;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public String getLitpic() {
		return litpic;
	}

	public String getModelName() {
		return modelName;
	}

	public String getNote() {
		return note;
	}

	public String getPoints() {
		return points;
	}
}
