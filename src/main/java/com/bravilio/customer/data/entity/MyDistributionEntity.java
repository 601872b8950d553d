/*
 * Holds a user's internal-purchase distribution summary: counted and prefetched money, name, type
 * and three level values, all copied as strings from the map. Only the logo is transformed,
 * passing through ImageJointUrl.jointUrl before it is stored, so getLogo returns the joined
 * result, not the raw map value. There are no nested lists; each field is read from the key of the
 * same name.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

/**
 * @Description 我的内购分销
 */
public class MyDistributionEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String countMoney;
	private String logo;
	private String name;
	private String oneLevel;
	private String prefetchMoney;
	private String threeLevel;
	private String twoLevel;
	private String type;
	public MyDistributionEntity() {
		
	}
	/**
	 * The map must not be null; a missing key is handed to EntityUtil.getStringValue as null, and
	 * whatever that returns is stored.
	 */
	public MyDistributionEntity(Map<String, Object> map) {
		this.countMoney = EntityUtil.getStringValue(map.get("countMoney"));
		// The logo value read from the map is joined first and then stored, while setLogo stores
		// its argument without joining.
		this.logo = ImageJointUrl.jointUrl(EntityUtil.getStringValue(map.get("logo")));
		this.name = EntityUtil.getStringValue(map.get("name"));
		this.oneLevel = EntityUtil.getStringValue(map.get("oneLevel"));
		this.prefetchMoney = EntityUtil.getStringValue(map.get("prefetchMoney"));
		this.threeLevel = EntityUtil.getStringValue(map.get("threeLevel"));
		this.twoLevel = EntityUtil.getStringValue(map.get("twoLevel"));
		this.type = EntityUtil.getStringValue(map.get("type"));
	}
	public String getCountMoney() {
		return countMoney;
	}
	public void setCountMoney(String countMoney) {
		this.countMoney = countMoney;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOneLevel() {
		return oneLevel;
	}
	public void setOneLevel(String oneLevel) {
		this.oneLevel = oneLevel;
	}
	public String getPrefetchMoney() {
		return prefetchMoney;
	}
	public void setPrefetchMoney(String prefetchMoney) {
		this.prefetchMoney = prefetchMoney;
	}
	public String getThreeLevel() {
		return threeLevel;
	}
	public void setThreeLevel(String threeLevel) {
		this.threeLevel = threeLevel;
	}
	public String getTwoLevel() {
		return twoLevel;
	}
	public void setTwoLevel(String twoLevel) {
		this.twoLevel = twoLevel;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
