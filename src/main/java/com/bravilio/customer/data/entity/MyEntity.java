/*
 * Holds a user's profile summary: avatar, name, mobile, balance, coupon number and several
 * pending-item counts. The map constructor fills it from a parsed response map. The @Column and
 * @PrimaryKey annotations let the SQLite ORM store it with id as its key. Otherwise every field is
 * reached through plain getters and setters.
 */
package com.bravilio.customer.data.entity;

import com.solderio.sqlite.orm.db.annotation.Column;
import com.solderio.sqlite.orm.db.annotation.PrimaryKey;
import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

/**
 * 
  * @ClassName: MyEntity
  * @Description: 我的实体
 */
public class MyEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Stored in column _id, and the BY_MYSELF assign type means the app supplies the key rather
	 * than the database generating it. The map constructor never sets it, so it stays 0 until
	 * setId is called.
	 */
	@Column("_id")
	@PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
	private int id;
	//头像
	private String logo;
	//待收货商品数量
	private int dshcount;
	//我的 总数量
	private int myTotal;
	//姓名
	private String name;
	//待付款商品数量
	private int wzfcount;
	//优惠券数量
	private int couponCodeNumber;
	//登录手机号
	private String mobile;
	//待发货商品数量
	private int dfhcount;
	//标识
	private boolean falg;
	//1 我的分销
	private String isDistrubiton;
	//用户余额
	private String balance = "";
	
	public MyEntity(){
		
	}
	/**
	 * 转换
	 */
	public MyEntity(Map<String,Object> item){
		logo = ImageJointUrl.jointUrl(EntityUtil.getStringValue(item.get("logo")));
		dshcount = EntityUtil.getIntegerValue(item.get("dshcount"));
		// Negative totals are clamped to zero, so -3 becomes 0 and 5 stays 5. The value is read
		// and converted twice, once for the test and once for the result.
		myTotal = EntityUtil.getIntegerValue(item.get("myTotal"))<0?0:EntityUtil.getIntegerValue(item.get("myTotal"));
		name = EntityUtil.getStringValue(item.get("name"));
		wzfcount = EntityUtil.getIntegerValue(item.get("wzfcount"));
		couponCodeNumber = EntityUtil.getIntegerValue(item.get("couponCodeNumber"));
		mobile = EntityUtil.getStringValue(item.get("mobile"));
		dfhcount = EntityUtil.getIntegerValue(item.get("dfhcount"));
		// A missing falg defaults to true. Otherwise Boolean.valueOf is applied to its text, so
		// only "true" in any letter case gives true, while "1" or "false" give false.
		falg = item.get("falg")==null?true:Boolean.valueOf(item.get("falg").toString());
		isDistrubiton = EntityUtil.getStringValue(item.get("isDistrubiton"));
		balance = EntityUtil.getStringValue(item.get("balance"));
	}
	
	
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public int getDshcount() {
		return dshcount;
	}
	public void setDshcount(int dshcount) {
		this.dshcount = dshcount;
	}
	public int getMyTotal() {
		return myTotal;
	}
	public void setMyTotal(int myTotal) {
		this.myTotal = myTotal;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getWzfcount() {
		return wzfcount;
	}
	public void setWzfcount(int wzfcount) {
		this.wzfcount = wzfcount;
	}
	public int getCouponCodeNumber() {
		return couponCodeNumber;
	}
	public void setCouponCodeNumber(int couponCodeNumber) {
		this.couponCodeNumber = couponCodeNumber;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public int getDfhcount() {
		return dfhcount;
	}
	public void setDfhcount(int dfhcount) {
		this.dfhcount = dfhcount;
	}
	public boolean isFalg() {
		return falg;
	}
	public void setFalg(boolean falg) {
		this.falg = falg;
	}
	public String getIsDistrubiton() {
		return isDistrubiton;
	}
	public void setIsDistrubiton(String isDistrubiton) {
		this.isDistrubiton = isDistrubiton;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}


	public String getBalance() {
		return balance;
	}


	public void setBalance(String balance) {
		this.balance = balance;
	}
	
	
}
