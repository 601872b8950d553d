/*
 * Serializable holder that pairs a list of BannerEntity items with one separate preferential
 * BannerEntity. The list starts empty rather than null. The preferential banner stays null until
 * its setter is called.
 */
package com.bravilio.customer.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 封装结果集
 *
 */
public class BannerAndPreferentialEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private ArrayList<BannerEntity> bannerList=new ArrayList<BannerEntity>();
	
	private BannerEntity preferentialBanner;

	public ArrayList<BannerEntity> getBannerList() {
		return bannerList;
	}

	public void setBannerList(ArrayList<BannerEntity> bannerList) {
		this.bannerList = bannerList;
	}

	public BannerEntity getPreferentialBanner() {
		return preferentialBanner;
	}

	public void setPreferentialBanner(BannerEntity preferentialBanner) {
		this.preferentialBanner = preferentialBanner;
	}
	
	
}
