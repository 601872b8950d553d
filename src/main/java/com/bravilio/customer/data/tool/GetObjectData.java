/*
 * Reads the value under the "data" key of a result map and casts it, unchecked, to either a map or
 * a list of maps.
 */
package com.bravilio.customer.data.tool;

import java.util.ArrayList;
import java.util.Map;

public class GetObjectData {
	public static final String JSON_OUTPUT = "data";

	public static Map<String, Object> getMapData(Map<String , Object> resultContent) {
		return (Map<String, Object>)resultContent.get(JSON_OUTPUT);
	}

	public static ArrayList<Map<String, Object>> getListData(Map<String , Object> resultContent) {
		return (ArrayList<Map<String, Object>>)resultContent.get(JSON_OUTPUT);
	}
}
