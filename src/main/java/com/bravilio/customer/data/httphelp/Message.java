/*
 * Holds a request result whose status can only be written, and is read back only as the number
 * from getCode.
 */
package com.bravilio.customer.data.httphelp;

/**
 * 请求结果: info 为提示信息, status 为 "y" 时成功(code 0), 否则失败(code 1)
 */
public class Message {

    private String info;

    private String status;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCode() {
        // The test is exact and case-sensitive: "y" gives 0, while "Y", "n" or a status never set
        // (null) all give 1.
        return "y".equals(status) ? 0 : 1;
    }
}
