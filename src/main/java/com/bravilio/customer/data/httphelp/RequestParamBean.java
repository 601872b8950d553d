/*
 * Builds a JSON request body from the runtime subclass instance through JSONBeanUtil each time
 * toString is called.
 */
package com.bravilio.customer.data.httphelp;

import com.bravilio.customer.help.utils.JSONBeanUtil;

/**
 * JSON 请求参数: 子类声明字段及其 getter, toString() 给出请求体
 */
public class RequestParamBean {

    @Override
    public String toString() {
        return JSONBeanUtil.convertToJSONObject(this).toString();
    }
}
