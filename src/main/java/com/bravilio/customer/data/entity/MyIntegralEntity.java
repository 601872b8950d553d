/*
 * Carries a points total and its detail records, built from a response map. Each entry of the
 * map's collect list becomes a MyIntegralDetailEntity, kept in list order.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class MyIntegralEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	
	//我的积分
	private String myTotal;
	//详细
	private ArrayList<MyIntegralDetailEntity> myIntegralDetailList = new ArrayList<MyIntegralDetailEntity>();
	
	public MyIntegralEntity(){
		
	}
	
	public MyIntegralEntity(Map<String,Object> item){
		myTotal = EntityUtil.getStringValue(item.get("myTotal"));
		// The collect value must be an ArrayList of maps, or the cast throws ClassCastException.
		// When it is absent, the detail list stays empty rather than null.
		analysisMyIntegralDetail((ArrayList<Map<String,Object>>)item.get("collect"));
	}

	/**
	 * 解析
	 * 
	 * @param listData
	 */
	private void analysisMyIntegralDetail(ArrayList<Map<String,Object>>listData){
		if(listData!=null){
			for (Map<String,Object> map : listData) {
				MyIntegralDetailEntity myIntegralDetailEntity = new MyIntegralDetailEntity(map);
				myIntegralDetailList.add(myIntegralDetailEntity);
			}
		}
	}
	public String getMyTotal() {
		return myTotal;
	}
	public void setMyTotal(String myTotal) {
		this.myTotal = myTotal;
	}
	public ArrayList<MyIntegralDetailEntity> getMyIntegralDetailList() {
		return myIntegralDetailList;
	}
	public void setMyIntegralDetailList(
			ArrayList<MyIntegralDetailEntity> myIntegralDetailList) {
		this.myIntegralDetailList = myIntegralDetailList;
	}
}
