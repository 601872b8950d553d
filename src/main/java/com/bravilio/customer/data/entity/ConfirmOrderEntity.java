/*
 * Settlement data for one order, parsed from a map into flat fields plus a list of
 * ConfirmOrderShopEntity objects, one per seller. The constructor does all the parsing. Each shop
 * entry in turn parses its products and sums its own total. Two values are adjusted while parsing:
 * a blank balance becomes "0.0", and sumPrice has the freight taken out of it.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.FloatDecimalUtil;
import com.bravilio.customer.help.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 结算中心封装
 *
 */
public class ConfirmOrderEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	//是不是海外购
    private boolean goworld;
	
	//邮费
	private float freight;
	
	//支付金额（不含邮费）
	private float sumPrice;
	
	//是否有优惠码
	private String hasCode;
	
	//收货人姓名
	private String name;
	
	//完整地址
	private String address;
	
	//电话
	private String phone;
	
	//身份证号
	private String idCard;
	
	//是否有，有收货地址
	private String isAddress;
	
	/**
	 * Kept exactly as the string found under isDistribution; it is not converted to a boolean.
	 */
	private String isDistribution;
	
	//收货地址ID
	private long address_id;
	
	private long shop_id;
	
	/**
	 * A string amount; the constructor stores "0.0" in its place when the map value is blank.
	 */
	private String useBanlance;
	
	/**
	 * Read as a long from usefulRedit.
	 */
	private long usefulRedit;

	//子商店，商品列表
	private ArrayList<ConfirmOrderShopEntity> confirmOrderShopList=new ArrayList<ConfirmOrderShopEntity>();

	
	/**
	 * Parses the whole map in one pass. The "param" entry is cast unchecked to a list of maps and
	 * handed to analysisConfirmOrderShopList. A value of any other type under that key fails with
	 * a ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	public ConfirmOrderEntity(Map<String, Object> map){
		this.isDistribution = EntityUtil.getStringValue(map.get("isDistribution"));
		this.usefulRedit = EntityUtil.getLongValue(map.get("usefulRedit"));
		// EntityUtil.getStringValue is called twice on the same value: once to test for a blank
		// value and once to keep a non-blank one.
		this.useBanlance = StringUtil.isBlank(EntityUtil.getStringValue(map.get("useBanlance")))?"0.0":EntityUtil.getStringValue(map.get("useBanlance"));
		this.shop_id = EntityUtil.getLongValue(map.get("shop_id"));
		this.isAddress = EntityUtil.getStringValue(map.get("isAddress"));
		//有收货地址信息
		if (map.get("address_id") != null) {
			// These five fields are read only when the map has an address_id value. Without one,
			// the strings stay null and address_id stays 0, whatever isAddress says.
			this.idCard = EntityUtil.getStringValue(map.get("idCard"));
			this.address_id = EntityUtil.getLongValue(map.get("address_id"));
			this.address = EntityUtil.getStringValue(map.get("address"));
			this.phone = EntityUtil.getStringValue(map.get("phone"));
			this.name = EntityUtil.getStringValue(map.get("name"));
		}
		// The value is turned into text and parsed by Boolean.valueOf, which gives true only for
		// "true" in any letter case. A missing key or any other text, such as "1", gives false.
		this.goworld = map.get("goworld") == null ? false : Boolean.valueOf(map.get("goworld").toString());
		this.freight = EntityUtil.getFloatValue(map.get("freight"));
		this.hasCode = EntityUtil.getStringValue(map.get("hasCode"));
		// The map's sumPrice includes freight, so freight is subtracted through
		// FloatDecimalUtil.sub. For example, 105.5 with freight 10 is stored as 95.5. freight must
		// be assigned first, as it is two lines above.
		this.sumPrice = FloatDecimalUtil.sub(EntityUtil.getFloatValue(map.get("sumPrice")), this.freight);
		//解析商店
		this.confirmOrderShopList = analysisConfirmOrderShopList((List<Map<String, Object>>) map.get("param"));
	}

	
	/**
	 * 解析子商店列表
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<ConfirmOrderShopEntity> analysisConfirmOrderShopList(List<Map<String, Object>> listData){
		// Builds one ConfirmOrderShopEntity per map, in list order. A null list gives an empty
		// list rather than null.
		ArrayList<ConfirmOrderShopEntity> confirmOrderShop_List=new ArrayList<ConfirmOrderShopEntity>();
		
		if (listData!=null) {
			for (Map<String, Object> map : listData) {
				ConfirmOrderShopEntity confirmOrderShopEntity = new ConfirmOrderShopEntity(map);
				confirmOrderShop_List.add(confirmOrderShopEntity);
			}
			return confirmOrderShop_List;
		}
		
		return confirmOrderShop_List;
	}
	
		
	public ArrayList<ConfirmOrderShopEntity> getConfirmOrderShopList() {
		return confirmOrderShopList;
	}

	public long getUsefulRedit() {
		return usefulRedit;
	}

	public void setUsefulRedit(long usefulRedit) {
		this.usefulRedit = usefulRedit;
	}



	public String getPhone() {
		return phone;
	}



	public void setPhone(String phone) {
		this.phone = phone;
	}



	public String getUseBanlance() {
		return useBanlance;
	}



	public void setUseBanlance(String useBanlance) {
		this.useBanlance = useBanlance;
	}



	public long getShop_id() {
		return shop_id;
	}



	public void setShop_id(long shop_id) {
		this.shop_id = shop_id;
	}



	public String getIsAddress() {
		return isAddress;
	}



	public void setIsAddress(String isAddress) {
		this.isAddress = isAddress;
	}



	public long getAddress_id() {
		return address_id;
	}

	public void setAddress_id(long address_id) {
		this.address_id = address_id;
	}


	public String getAddress() {
		return address;
	}


	public void setAddress(String address) {
		this.address = address;
	}


	public boolean isGoworld() {
		return goworld;
	}


	public void setGoworld(boolean goworld) {
		this.goworld = goworld;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public float getFreight() {
		return freight;
	}


	public void setFreight(float freight) {
		this.freight = freight;
	}


	public String getHasCode() {
		return hasCode;
	}


	public void setHasCode(String hasCode) {
		this.hasCode = hasCode;
	}


	public float getSumPrice() {
		return sumPrice;
	}


	public void setSumPrice(float sumPrice) {
		this.sumPrice = sumPrice;
	}



	public void setConfirmOrderShopList(
			ArrayList<ConfirmOrderShopEntity> confirmOrderShopList) {
		this.confirmOrderShopList = confirmOrderShopList;
	}



	public String getIdCard() {
		return idCard;
	}



	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}



	public String getIsDistribution() {
		return isDistribution;
	}



	public void setIsDistribution(String isDistribution) {
		this.isDistribution = isDistribution;
	}
	
	
}
