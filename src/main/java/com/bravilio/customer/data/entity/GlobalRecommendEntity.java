/*
 * Describes one recommended country block: id, name and flag picture copied from the map, an
 * optional sub-category built from the nested "subCate" map, and a product list built from
 * "contentList". The sub-category is parsed before the products, and each step is skipped when its
 * key is absent, leaving subCate null or the list empty. Unlike the category picture in
 * GlobalChoicenessEntity, worldPic is stored as read, with no URL joining.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * @Description 全球优选的实体
 */
public class GlobalRecommendEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private int worldId;//推荐国家的编号
	private String worldName;//国家名字
	private String worldPic;//国旗图片
	private SubColumnEntity subCate;//二级栏目Entity
	private ArrayList<ProductEntity> listProduct = new ArrayList<ProductEntity>();//商品列表
	
	public GlobalRecommendEntity() {
		
	}
	public GlobalRecommendEntity(Map<String, Object> map) {
		this.worldId = EntityUtil.getIntegerValue(map.get("worldId"));
		this.worldName = EntityUtil.getStringValue(map.get("worldName"));
		this.worldPic = EntityUtil.getStringValue(map.get("worldPic"));
		// The "subCate" value must be a Map or null; any other type makes this cast throw a
		// ClassCastException.
		Map<String, Object> submap=(Map<String, Object>)map.get("subCate");
		analysisSubCate(submap);
		ArrayList<Map<String, Object>> maparr=( ArrayList<Map<String, Object>> )map.get("contentList");
		analysisProduct(maparr);
	}
	/**
	 * When submap is null, subCate stays null, so callers of getSubCate must check for null.
	 */
	private void analysisSubCate(Map<String, Object> submap) {
		if(submap!=null){
			this.subCate=new SubColumnEntity(submap);
		}
	}
	private void analysisProduct(ArrayList<Map<String, Object>> maparr) {
		if(maparr!=null){
			for(int i=0;i<maparr.size();i++){
				Map<String, Object> map=maparr.get(i);
				ProductEntity productEntity=new ProductEntity(map);
				this.listProduct.add(productEntity);
			}
		}
	}
	public ArrayList<ProductEntity> getListProduct() {
		return listProduct;
	}
	public void setListProduct(ArrayList<ProductEntity> listProduct) {
		this.listProduct = listProduct;
	}
	public SubColumnEntity getSubCate() {
		return subCate;
	}
	public void setSubCate(SubColumnEntity subCate) {
		this.subCate = subCate;
	}
	public int getWorldId() {
		return worldId;
	}
	public void setWorldId(int worldId) {
		this.worldId = worldId;
	}
	public String getWorldName() {
		return worldName;
	}
	public void setWorldName(String worldName) {
		this.worldName = worldName;
	}
	public String getWorldPic() {
		return worldPic;
	}
	public void setWorldPic(String worldPic) {
		this.worldPic = worldPic;
	}
}
