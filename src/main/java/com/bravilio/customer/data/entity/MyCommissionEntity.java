/*
 * Summarises a user's commission account: balance, order count, prefetched money and total money
 * are read as strings, and each map in the "data" list becomes a MyCommissionDetailEntity, which
 * in turn builds its own product list. Parsing is therefore two levels deep: a data list of two
 * records with three products each yields two detail entities holding six products in all.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * @Description 我的佣金
 */
public class MyCommissionEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String balance;
	private String countOrder;
	private String prefetchMoney;
	private String totalMoney;
	/**
	 * Starts empty; only the map constructor and the setter change it.
	 */
	private ArrayList<MyCommissionDetailEntity> myCommissionDetailList = new ArrayList<MyCommissionDetailEntity>();
	public MyCommissionEntity() {
		
	}
	public MyCommissionEntity(Map<String, Object> map) {
		this.balance = EntityUtil.getStringValue(map.get("balance"));
		this.countOrder = EntityUtil.getStringValue(map.get("countOrder"));
		this.prefetchMoney = EntityUtil.getStringValue(map.get("prefetchMoney"));
		this.totalMoney = EntityUtil.getStringValue(map.get("totalMoney"));
		// The "data" value must be an ArrayList of maps or null; a null value leaves the detail
		// list empty.
		ArrayList<Map<String, Object>> maparr=(ArrayList<Map<String, Object>>) map.get("data");
		analysisCommissionDetail(maparr);
	}
	/**
	 * Unlike the product loop one level down, elements are not checked here, so a null element
	 * fails inside the detail constructor.
	 */
	private void analysisCommissionDetail(ArrayList<Map<String, Object>> maparr) {
		if(maparr!=null){
			for(int i=0;i<maparr.size();i++){
				Map<String, Object> map=maparr.get(i);
				MyCommissionDetailEntity myCommissionDetail=new MyCommissionDetailEntity(map);
				this.myCommissionDetailList.add(myCommissionDetail);
			}
		}
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getCountOrder() {
		return countOrder;
	}
	public void setCountOrder(String countOrder) {
		this.countOrder = countOrder;
	}
	public String getPrefetchMoney() {
		return prefetchMoney;
	}
	public void setPrefetchMoney(String prefetchMoney) {
		this.prefetchMoney = prefetchMoney;
	}
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	public ArrayList<MyCommissionDetailEntity> getMyCommissionDetailList() {
		return myCommissionDetailList;
	}
	public void setMyCommissionDetailList(ArrayList<MyCommissionDetailEntity> myCommissionDetailList) {
		this.myCommissionDetailList = myCommissionDetailList;
	}
}
