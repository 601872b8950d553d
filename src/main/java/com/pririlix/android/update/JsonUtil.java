/*
 * Serializes and parses JSON through one lazily created Jackson ObjectMapper, set to write dates
 * as text instead of numeric timestamps, and uses org.json to pull one array out of an object.
 * fromJson and toJson swallow every exception and return null. toJsonArray prints the
 * JSONException and returns null.
 */
package com.pririlix.android.update;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil
{
    private static ObjectMapper mapper = null;

    private static ObjectMapper getObjectMapper()
    {
        if (mapper == null)
        {
            mapper = new ObjectMapper();
            mapper.configure(SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS, false);
        }
        return mapper;
    }

    public static Object fromJson(String json_string, Class<?> clazz)
    {
        Object object = null;
        try
        {
            object = getObjectMapper().readValue(json_string, clazz);
        }
        catch (Exception e)
        {
            // 解析失败时返回null
        }
        return object;
    }

    public static String toJson(Object object)
    {
        String json_string = null;
        try
        {
            String json_string1 = getObjectMapper().writeValueAsString(object);
            // The text is encoded with the platform's default charset and then decoded as UTF-8
            // before it is returned.
            json_string = new String(json_string1.getBytes(), "utf-8");
        }
        catch (Exception e)
        {
            // 序列化失败时返回null
        }
        return json_string;
    }

    public static JSONArray toJsonArray(String jsonString, String key)
    {
        JSONArray json_array = null;
        try
        {
            JSONObject json_object = new JSONObject(jsonString);
            // A missing key, or a value that is not an array, throws JSONException and leaves the
            // result null.
            json_array = json_object.getJSONArray(key);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return json_array;
    }
}
