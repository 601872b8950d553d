/*
 * Builds a product's detail data from a response map. Scalar fields such as prices, title, stock,
 * brand, seller and discount are converted through EntityUtil. Four nested lists are then parsed
 * into image, image-text, size and colour entities. Each list field starts as an empty ArrayList,
 * so a missing key leaves it empty rather than null.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ProductDetailEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	//是否 收藏
	private String hasCollect;
	private String m_price;
	private String param;
	private String p_price;
	//是否有现金购买 2.只有产品币购买商品
	private String state;
	private String title;
	/**
	 * Stock and content_id are longs read with getLongValue, while seller_id is an int read with
	 * getIntegerValue.
	 */
	private long stock;
	private long content_id;
	//是有正在参加优惠券1 是 2否   boolean
	private String is_coupons;
	//品牌
	private String brand;
	//卖家ID
	private int seller_id;
	//1 为便利贴
	private String is_morsel;
	/**
	 * Read with EntityUtil.getFloatValue and kept as a float, unlike the prices, which stay
	 * strings.
	 */
	private float discount;

	//图片url
	private ArrayList<ProductImageEntity> productImageList = new ArrayList<ProductImageEntity>();
	private ArrayList<ImageTextEntity> imageTextList = new ArrayList<ImageTextEntity>();
	private ArrayList<ProductSizeEntity> productSizeList = new ArrayList<ProductSizeEntity>();
	private ArrayList<ProductColorEntity> productColorList = new ArrayList<ProductColorEntity>();
	
	/**
	 * Used when the entity is filled through setters; the four lists are already empty, not null.
	 */
	public ProductDetailEntity(){
		
	}
	
	/**
	 * 转换
	 */
	public ProductDetailEntity(Map<String,Object> item){
		m_price = EntityUtil.getStringValue(item.get("m_price"));
		param = EntityUtil.getStringValue(item.get("param"));
		p_price = EntityUtil.getStringValue(item.get("p_price"));
		state = EntityUtil.getStringValue(item.get("state"));
		title = EntityUtil.getStringValue(item.get("title"));
		stock = EntityUtil.getLongValue(item.get("stock"));
		content_id = EntityUtil.getLongValue(item.get("content_id"));
		is_coupons = EntityUtil.getStringValue(item.get("is_coupons"));
		brand = EntityUtil.getStringValue(item.get("brand"));
		seller_id = EntityUtil.getIntegerValue(item.get("seller_id"));
		is_morsel = EntityUtil.getStringValue(item.get("is_morsel"));
		discount = EntityUtil.getFloatValue(item.get("discount"));
		hasCollect = EntityUtil.getStringValue(item.get("hasCollect"));
		// The lists are parsed after all scalar fields are set, in this order: images, image text,
		// sizes, then colours.
		analysisProductImageList((ArrayList<Map<String, Object>>)item.get("image"));
		analysisImageTextList(item);
		analysisProductSizeList((ArrayList<Map<String,Object>>)item.get("size"));
		analysisProductColorList((ArrayList<Map<String, Object>>)item.get("color"));
	}
	
	/**
	 * 解析购买图片
	 * 
	 * @param listData
	 */
	private void analysisProductImageList(ArrayList<Map<String,Object>>listData){
		
		if(listData!=null){
			for (Map<String,Object> map : listData) {
				ProductImageEntity productImageEntity = new ProductImageEntity(map);
				productImageList.add(productImageEntity);
			}
		}
	}
	
	/**
	 * Returns early when contentText is null or its text is blank, so a blank string given in
	 * place of a list never reaches the cast below. Any other non-list value still fails that
	 * cast.
	 */
	private void analysisImageTextList(Map<String,Object>mapData){
		
		if(mapData.get("contentText")==null||StringUtil.isBlank(mapData.get("contentText").toString())){
			return;
		}
		
		ArrayList<Map<String,Object>>listData = (ArrayList<Map<String, Object>>) mapData.get("contentText");
		if(listData!=null){
			for (Map<String,Object> map : listData) {
				ImageTextEntity imageTextEntity = new ImageTextEntity(map);
				imageTextList.add(imageTextEntity);
			}
		}
	}

	/**
	 * 解析尺寸
	 * 
	 * @param listData
	 */
	private void analysisProductSizeList(ArrayList<Map<String,Object>>listData){
		if(listData!=null){
			for (Map<String,Object> map : listData) {
				ProductSizeEntity productSizeEntity = new ProductSizeEntity(map);
				productSizeList.add(productSizeEntity);
			}
		}
	}
	
	/**
	 * 解析颜色
	 * 
	 * @param listData
	 */
	private void analysisProductColorList(ArrayList<Map<String,Object>>listData){
		if(listData!=null){
			for (Map<String,Object> map : listData) {
				ProductColorEntity productColorEntity = new ProductColorEntity(map);
				productColorList.add(productColorEntity);
			}
		}
	}
	
	public String getM_price() {
		return m_price;
	}
	public void setM_price(String m_price) {
		this.m_price = m_price;
	}
	public String getParam() {
		return param;
	}
	public void setParam(String param) {
		this.param = param;
	}
	public String getP_price() {
		return p_price;
	}
	public void setP_price(String p_price) {
		this.p_price = p_price;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public long getStock() {
		return stock;
	}
	public void setStock(long stock) {
		this.stock = stock;
	}
	public long getContent_id() {
		return content_id;
	}
	public void setContent_id(long content_id) {
		this.content_id = content_id;
	}
	public String getIs_coupons() {
		return is_coupons;
	}
	public void setIs_coupons(String is_coupons) {
		this.is_coupons = is_coupons;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public int getSeller_id() {
		return seller_id;
	}
	public void setSeller_id(int seller_id) {
		this.seller_id = seller_id;
	}
	public String getIs_morsel() {
		return is_morsel;
	}
	public void setIs_morsel(String is_morsel) {
		this.is_morsel = is_morsel;
	}

	/**
	 * Returns the list held in the field itself, so changes made by callers show up in this
	 * entity.
	 */
	public ArrayList<ProductImageEntity> getProductImageList() {
		return productImageList;
	}

	public void setProductImageList(
			ArrayList<ProductImageEntity> productImageList) {
		this.productImageList = productImageList;
	}

	public ArrayList<ImageTextEntity> getImageTextList() {
		return imageTextList;
	}

	public void setImageTextList(ArrayList<ImageTextEntity> imageTextList) {
		this.imageTextList = imageTextList;
	}

	public ArrayList<ProductSizeEntity> getProductSizeList() {
		return productSizeList;
	}

	public void setProductSizeList(ArrayList<ProductSizeEntity> productSizeList) {
		this.productSizeList = productSizeList;
	}

	public ArrayList<ProductColorEntity> getProductColorList() {
		return productColorList;
	}

	public void setProductColorList(
			ArrayList<ProductColorEntity> productColorList) {
		this.productColorList = productColorList;
	}

	public float getDiscount() {
		return discount;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public String getHasCollect() {
		return hasCollect;
	}

	public void setHasCollect(String hasCollect) {
		this.hasCollect = hasCollect;
	}
	
}
