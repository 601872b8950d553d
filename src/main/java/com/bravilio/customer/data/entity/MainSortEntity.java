/*
 * Holds a first-level category and its child list, building one SubSortEntity, in list order, for
 * each map found under the "inferiorSort" key.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 一级分类
 */
public class MainSortEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Initialised at declaration, so getInferiorSort returns an empty list, never null, when the
	 * key is missing; callers get the live list, not a copy.
	 */
	private ArrayList<SubSortEntity> inferiorSort = new ArrayList<SubSortEntity>();

	public MainSortEntity(Map<String, Object> map) {
		name = EntityUtil.getStringValue(map.get("name"));
		// The cast is unchecked: a value that is not an ArrayList throws ClassCastException here,
		// and an element that is not a Map throws it in the loop.
		ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) map.get("inferiorSort");
		if (list != null) {
			for (Map<String, Object> item : list) {
				inferiorSort.add(new SubSortEntity(item));
			}
		}
	}

	public String getName() {
		return name;
	}

	public ArrayList<SubSortEntity> getInferiorSort() {
		return inferiorSort;
	}
}
