/*
 * Turns a bean into a JSONObject by calling the getter of each declared field, and copies a
 * JSONObject while replacing null values with empty strings.
 */
package com.bravilio.customer.help.utils;

import java.lang.reflect.Field;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json与对象转换的工具类
 */
public class JSONBeanUtil {
	 private static final String GET_PREFIX = "get";

	/**
	 * 通过反射将object对象转换为JSONObject对象，以便于JSONObject对象可转换为json串
	 * 
	 * @param object
	 * @return
	 */
	public static JSONObject convertToJSONObject(Object object) {
		JSONObject result = new JSONObject();
		try {
			if (object != null) {
				Class objClazz = object.getClass();
				Field[] fields = objClazz.getDeclaredFields();
				if (fields != null && fields.length > 0) {
					for (int i = 0; i < fields.length; i++) {
						Field field = fields[i];
						String fname = field.getName();
						if (!"serialVersionUID".equals(fname)) {// 如果有私有全局序列化版本号字段则过滤
							// Builds the getter name from the field name, so field "userName"
							// needs a public no-argument getUserName().
							String methodName = GET_PREFIX + fname.substring(0, 1).toUpperCase() + fname.substring(1);
							// A missing getter throws; the catch below then ends the loop, and the
							// fields added before it stay in the returned object.
							Object retObj = objClazz.getMethod(methodName).invoke(object);
							if(retObj != null) {
								result.put(field.getName(), objClazz.getMethod(methodName).invoke(object));
							} else {
								// Null getter results are stored as "" so that the key is still
								// present.
								result.put(field.getName(), "");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 将json串中的所有value为null的转化为“”。
	 * 
	 * @param jsonObject
	 * @return
	 */
	public static JSONObject replaceNull(JSONObject jsonObject) {
		// Null input gives null, not an empty object.
		JSONObject result = null;
		if (jsonObject != null) {
			result = new JSONObject();
			Iterator<String> iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String dataKey = iterator.next();
				Object dataValue = jsonObject.opt(dataKey);
				// Both JSON null and the literal text "null" become "".
				if(JSONObject.NULL.equals(dataValue) || "null".equals(dataValue)){
					dataValue = "";
				}
				try {
					result.put(dataKey, dataValue);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return result;
		}
		return result;
	}
}
