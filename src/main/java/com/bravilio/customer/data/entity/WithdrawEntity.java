/*
 * Holds one withdrawal record read from a map: id is converted to an int, and every other entry,
 * including the amount moneyDollor and createdTime, to a String through EntityUtil. Nothing here
 * parses the amount or the date, or checks isverify, so callers receive the text as EntityUtil
 * produced it. The no-argument constructor leaves id at 0 and the rest null.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 提现实体类
 *
 *
 */
public class WithdrawEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /*** id ***/
    private int id;

    /*** isverify ***/
    private String isverify;

    /*** accountNumber ***/
    private String accountNumber;

    /*** cashType ***/
    private String cashType;

    /*** realName ***/
    private String realName;

    /*** moneyDollor ***/
    private String moneyDollor;

    /*** createdTime ***/
    private String createdTime;

    /**
     * A null map throws NullPointerException at the first get; missing keys pass null to
     * EntityUtil, which decides the field value.
     */
    public WithdrawEntity(Map<String, Object> mapWithdraw)
    {
        id = EntityUtil.getIntegerValue(mapWithdraw.get("id"));
        isverify = EntityUtil.getStringValue(mapWithdraw.get("isverify"));
        accountNumber = EntityUtil.getStringValue(mapWithdraw.get("accountNumber"));
        cashType = EntityUtil.getStringValue(mapWithdraw.get("cashType"));
        realName = EntityUtil.getStringValue(mapWithdraw.get("realName"));
        // The amount is kept as text, so any arithmetic on it requires parsing by the caller, and
        // no range or sign is enforced here.
        moneyDollor = EntityUtil.getStringValue(mapWithdraw.get("moneyDollor"));
        createdTime = EntityUtil.getStringValue(mapWithdraw.get("createdTime"));
    }

    public WithdrawEntity()
    {
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getIsverify()
    {
        return isverify;
    }

    public void setIsverify(String isverify)
    {
        this.isverify = isverify;
    }

    public String getAccountNumber()
    {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber)
    {
        this.accountNumber = accountNumber;
    }

    public String getCashType()
    {
        return cashType;
    }

    public void setCashType(String cashType)
    {
        this.cashType = cashType;
    }

    public String getRealName()
    {
        return realName;
    }

    public void setRealName(String realName)
    {
        this.realName = realName;
    }

    public String getMoneyDollor()
    {
        return moneyDollor;
    }

    public void setMoneyDollor(String moneyDollor)
    {
        this.moneyDollor = moneyDollor;
    }

    public String getCreatedTime()
    {
        return createdTime;
    }

    public void setCreatedTime(String createdTime)
    {
        this.createdTime = createdTime;
    }

}
