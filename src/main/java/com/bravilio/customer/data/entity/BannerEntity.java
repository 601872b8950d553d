/*
 * Serializable banner record filled from a key-value map through EntityUtil converters. The image
 * and link strings are passed through ImageJointUrl.jointUrl before they are stored, while the
 * plain urls field is kept as it was read.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.ImageJointUrl;

import java.io.Serializable;
import java.util.Map;

/**
 * 轮播图
 *
 */
public class BannerEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String bannerImage;
	
	private String categoryName;
	
	private String contentId;
	
	private int id;
	
	private int categoryId;
	
	private String url;
	
	private String urlType;
	
	private String urls;
	
	/**
	 * Leaves every field at its Java default, for callers that fill the record through the
	 * setters.
	 */
	public BannerEntity(){}
	
	/**
	 * Reads each field from the map key of the same name. The map itself must not be null, since
	 * every line calls map.get on it. bannerImage and url are both run through
	 * ImageJointUrl.jointUrl; urls, urlType and the ids are taken as EntityUtil converts them.
	 */
	public BannerEntity(Map<String, Object> map) {
		this.bannerImage = ImageJointUrl.jointUrl(EntityUtil.getStringValue(map.get("bannerImage")));
		this.categoryName = EntityUtil.getStringValue(map.get("categoryName"));
		this.contentId = EntityUtil.getStringValue(map.get("contentId"));
		this.id = EntityUtil.getIntegerValue(map.get("id"));
		this.categoryId=EntityUtil.getIntegerValue(map.get("categoryId"));
		this.url =ImageJointUrl.jointUrl(EntityUtil.getStringValue(map.get("url")));
		this.urlType = EntityUtil.getStringValue(map.get("urlType"));
		this.urls = EntityUtil.getStringValue(map.get("urls"));
	}
	public String getBannerImage() {
		return bannerImage;
	}
	public void setBannerImage(String bannerImage) {
		this.bannerImage = bannerImage;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrlType() {
		return urlType;
	}
	public void setUrlType(String urlType) {
		this.urlType = urlType;
	}
	public String getUrls() {
		return urls;
	}
	public void setUrls(String urls) {
		this.urls = urls;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
}
