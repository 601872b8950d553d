/*
 * Holds the signed-in user, built either from a login response map or by the ORM through the
 * no-argument constructor. The id field carries the column and primary-key annotations, so it
 * identifies the stored row. Only member, nickName, phone and logo have setters, so profile edits
 * update those in place. id, sex and birthday change only when a new instance is built.
 */
package com.bravilio.customer.data.entity;

import com.solderio.sqlite.orm.db.annotation.Column;
import com.solderio.sqlite.orm.db.annotation.PrimaryKey;
import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

/**
 * 登录用户: kept in GobalVariable.user and stored with DBinitialize.
 */
public class UserEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	@Column("_id")
	@PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
	private int id;
	//登录名
	private String member;
	//昵称
	private String nickName;
	//手机号
	private String phone;
	//头像
	private String logo;
	//性别
	private String sex;
	//生日
	private String birthday;

	/** For the ORM, which fills the fields from a stored row. */
	public UserEntity(){
		
	}
	
	public UserEntity(Map<String,Object> map){
		id = EntityUtil.getIntegerValue(map.get("id"));
		member = EntityUtil.getStringValue(map.get("member"));
		nickName = EntityUtil.getStringValue(map.get("nickName"));
		phone = EntityUtil.getStringValue(map.get("phone"));
		// A logo set later through setLogo is stored as given, without ImageJointUrl.jointUrl,
		// unlike this constructor path.
		logo = ImageJointUrl.jointUrl(EntityUtil.getStringValue(map.get("logo")));
		sex = EntityUtil.getStringValue(map.get("sex"));
		birthday = EntityUtil.getStringValue(map.get("birthday"));
	}

	public int getId() {
		return id;
	}
	public String getMember() {
		return member;
	}
	public void setMember(String member) {
		this.member = member;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getSex() {
		return sex;
	}
	public String getBirthday() {
		return birthday;
	}
}
