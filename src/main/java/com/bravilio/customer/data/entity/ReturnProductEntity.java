/*
 * Holds the details of one returned product read from a map, converting every entry, including id
 * and createdTime, to a String through EntityUtil. No value is parsed or checked here, so
 * isVerify, refundType and the logistic fields are kept as whatever text EntityUtil returns. The
 * no-argument constructor leaves all fields null for callers that fill them through the setters.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 退货商品详情
 *
 *
 */
public class ReturnProductEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /*** bankName ***/
    private String bankName;

    /*** createdTime ***/
    private String createdTime;

    /*** id ***/
    private String id;

    /*** isVerify ***/
    private String isVerify;

    /*** logisticId ***/
    private String logisticId;

    /*** logisticNo ***/
    private String logisticNo;

    /*** refundNo ***/
    private String refundNo;

    /*** refundType ***/
    private String refundType;

    /*** userName ***/
    private String userName;


    /**
     * Every key is read from the same map; a null map makes the first get throw
     * NullPointerException before any field is set.
     */
    public ReturnProductEntity(Map<String, Object> returnProduct)
    {
        bankName = EntityUtil.getStringValue(returnProduct.get("bankName"));
        // createdTime is stored as the text given; no date parsing or time zone handling happens
        // here.
        createdTime = EntityUtil.getStringValue(returnProduct.get("createdTime"));
        // id is kept as a String, unlike the numeric ids of the sibling entities, so comparisons
        // on it are text comparisons.
        id = EntityUtil.getStringValue(returnProduct.get("id"));
        isVerify = EntityUtil.getStringValue(returnProduct.get("isVerify"));
        logisticId = EntityUtil.getStringValue(returnProduct.get("logisticId"));
        logisticNo = EntityUtil.getStringValue(returnProduct.get("logisticNo"));
        refundNo = EntityUtil.getStringValue(returnProduct.get("refundNo"));
        refundType = EntityUtil.getStringValue(returnProduct.get("refundType"));
        userName = EntityUtil.getStringValue(returnProduct.get("userName"));
    }

    /**
     * Leaves all nine fields null.
     */
    public ReturnProductEntity()
    {


    }

    public String getBankName()
    {
        return bankName;
    }

    public void setBankName(String bankName)
    {
        this.bankName = bankName;
    }

    public String getCreatedTime()
    {
        return createdTime;
    }

    public void setCreatedTime(String createdTime)
    {
        this.createdTime = createdTime;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * isVerify is a String, not a boolean, so callers must compare its text to decide its state.
     */
    public String getIsVerify()
    {
        return isVerify;
    }

    public void setIsVerify(String isVerify)
    {
        this.isVerify = isVerify;
    }

    public String getLogisticId()
    {
        return logisticId;
    }

    public void setLogisticId(String logisticId)
    {
        this.logisticId = logisticId;
    }

    public String getLogisticNo()
    {
        return logisticNo;
    }

    public void setLogisticNo(String logisticNo)
    {
        this.logisticNo = logisticNo;
    }

    public String getRefundNo()
    {
        return refundNo;
    }

    public void setRefundNo(String refundNo)
    {
        this.refundNo = refundNo;
    }

    public String getRefundType()
    {
        return refundType;
    }

    public void setRefundType(String refundType)
    {
        this.refundType = refundType;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

}
