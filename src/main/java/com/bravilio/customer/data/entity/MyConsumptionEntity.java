/*
 * Holds the consumption balance and the list of consumption records: the constructor reads
 * "balance" as a string and converts each map in the "member" list into a
 * MyConsumptionDetailEntity, keeping list order.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * @Description 我的消费
 */
public class MyConsumptionEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Initialised here so a map with no member list leaves an empty, non-null list.
	 */
	private ArrayList<MyConsumptionDetailEntity> myConsumptionDetail = new ArrayList<MyConsumptionDetailEntity>();
	private String balance;
	public MyConsumptionEntity() {
		
	}
	public MyConsumptionEntity(Map<String, Object> map) {
		this.balance = EntityUtil.getStringValue(map.get("balance"));
		// The "member" value must be an ArrayList of maps or null; any other type fails this cast,
		// and each element must be a non-null map.
		ArrayList<Map<String, Object>> maparr=(ArrayList<Map<String, Object>>) map.get("member");
		analysisConsumptionDetail(maparr);
	}
	private void analysisConsumptionDetail(ArrayList<Map<String, Object>> maparr) {
		if(maparr!=null){
			for(int i=0;i<maparr.size();i++){
				Map<String, Object> map=maparr.get(i);
				MyConsumptionDetailEntity myConsumptionDetailEntity=new MyConsumptionDetailEntity(map);
				this.myConsumptionDetail.add(myConsumptionDetailEntity);
			}
		}
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public ArrayList<MyConsumptionDetailEntity> getMyConsumptionDetail() {
		return myConsumptionDetail;
	}
	public void setMyConsumptionDetail(ArrayList<MyConsumptionDetailEntity> myConsumptionDetail) {
		this.myConsumptionDetail = myConsumptionDetail;
	}
}
