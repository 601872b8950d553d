package com.bravilio.customer.help.utils;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
	/**
	 * Created on first use and reused for every call afterwards.
	 */
	private static ObjectMapper mapper = null;

	/**
	 * 获取 jackson 的 ObjectMapper，日期类型不以时间戳输出
	 * 
	 * @return
	 */
	private static ObjectMapper getObjectMapper() {
		if (mapper == null) {
			mapper = new ObjectMapper();
			// 日期类型字符串处理
			mapper.configure(SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS, false);
		}
		return mapper;
	}

	/**
	 * 使用 jackson 将JSON字符串转为Java对象，解析失败时返回 null
	 * 
	 * @param json_string
	 * @param c
	 * @return
	 */
	public static Object fromJson(String json_string, Class<?> c) {
		// Any failure, such as malformed JSON or a type mismatch, is swallowed and returns null.
		// Callers must cast the result.
		Object object = null;
		try {
			object = getObjectMapper().readValue(json_string, c);
		} catch (Exception ex) {

		}
		return object;
	}

	/**
	 * 使用 jackson 将Java对象转为JSON字符串，并以utf-8 编码转换，失败时返回 null
	 * @param object
	 * @return
	 */
	public static String toJson(Object object) {
		String json_string = null;
		try {
			String json_string1 = getObjectMapper().writeValueAsString(object);
			// getBytes() uses the platform default charset, so the string only comes back
			// unchanged where that charset is UTF-8.
			json_string = new String(json_string1.getBytes(), "utf-8"); // 以utf-8
																		// 编码转换

		} catch (Exception ex) {

		}
		return json_string;
	}

	/**
	 * json官方 json 转 JSONArray
	 * 
	 * @param jsonString
	 * @param key
	 * @return
	 */
	public static JSONArray toJsonArray(final String jsonString, String key) {
		// Returns null when the string is not a JSON object, or when the key is missing or does
		// not hold an array.
		JSONArray json_array = null;
		try {
			JSONObject json_object = new JSONObject(jsonString);
			json_array = json_object.getJSONArray(key);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return json_array;
	}
}
