/*
 * Queries stock for a product code and reshapes the rows into a ProductQuantityEntity that holds
 * three lists: every stock row, the distinct sizes and the distinct colors. onSuccess builds an
 * entity for each row, then passes it to loadSizeData and loadColorData. Those two add a size or
 * colour entry only the first time that value appears. Each duplicate check is a linear scan over
 * the list built so far, so the time grows with the square of the row count. Every size and colour
 * entry starts unselected, which leaves selection state to the caller.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.ProductQuantityColorEntity;
import com.bravilio.customer.data.entity.ProductQuantityEntity;
import com.bravilio.customer.data.entity.ProductQuantityNumPriceEntity;
import com.bravilio.customer.data.entity.ProductQuantitySizeEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

/**
 * @ClassName: QueryQuantityRequest
 * @Description: 数量查询请求
 */
public class QueryQuantityRequest implements HttpAsyncTaskCallBack {
	
	private HttpAsyncTask asyncTask;
	private Context context;
	private QueryQuantityCallback queryQuantityCallback;
	
	public interface QueryQuantityCallback {
		void onQueryQuantitySucceed(ProductQuantityEntity productQuantityEntity);
	}
	
	public QueryQuantityRequest(Context context, QueryQuantityCallback queryQuantityCallback) {
		super();
		this.context = context;
		this.queryQuantityCallback = queryQuantityCallback;
	}
	
	/**
	 * The code is sent as "productCode". Any earlier query task is cancelled first, so only the
	 * latest query can reach the callback.
	 */
	public void request(String code){
		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("productCode", code);
		asyncTask.executePost("http://www.shop.example/api/stock/queryQuantity.ajax", param, true, null);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
			return;
		}
		
		ArrayList<Map<String, Object>> resultList = GetObjectData.getListData(resultContent);
		// The entity is always created and passed to the callback. When resultList is null, its
		// lists are never set, because the setters run only inside the null check.
		ProductQuantityEntity productQuantityEntity = new ProductQuantityEntity();
		ArrayList<ProductQuantityNumPriceEntity> numPriceList = new ArrayList<ProductQuantityNumPriceEntity>();
		ArrayList<ProductQuantitySizeEntity> sizeList = new ArrayList<ProductQuantitySizeEntity>();
		ArrayList<ProductQuantityColorEntity> colorList = new ArrayList<ProductQuantityColorEntity>();
		if(null != resultList) {
			ProductQuantityNumPriceEntity productQuantityNumPriceEntity = null;
			// Example: rows (S, red), (M, red), (S, blue) give a numPriceList of 3, a sizeList of
			// [S, M] and a colorList of [red, blue].
			for (Map<String, Object> map : resultList) {
				productQuantityNumPriceEntity = new ProductQuantityNumPriceEntity(map);
				numPriceList.add(productQuantityNumPriceEntity);
				// The size and colour lists are filled in the same pass as numPriceList, so their
				// order follows the first appearance of each value in the rows.
				loadSizeData(sizeList, productQuantityNumPriceEntity);
				loadColorData(colorList, productQuantityNumPriceEntity);
			}
			productQuantityEntity.setNumPriceList(numPriceList);
			productQuantityEntity.setSizeList(sizeList);
			productQuantityEntity.setColorList(colorList);
		}
		queryQuantityCallback.onQueryQuantitySucceed(productQuantityEntity);
	}
	
	/**
	 * 加载尺码数据
	 */
	private void loadSizeData(ArrayList<ProductQuantitySizeEntity> sizeList, ProductQuantityNumPriceEntity productQuantityNumPriceEntity) {
		// The first row with a given size supplies the entry's id, style code and sku. Later rows
		// with the same size keep their own values only in numPriceList.
		if(!isContainsSizeData(sizeList, productQuantityNumPriceEntity)) {
			ProductQuantitySizeEntity productQuantitySizeEntity = new ProductQuantitySizeEntity();
			productQuantitySizeEntity.setId(productQuantityNumPriceEntity.getId());
			productQuantitySizeEntity.setProduct_styles_code(productQuantityNumPriceEntity.getProduct_styles_code());
			// The entry starts unselected, so the picker opens with no size chosen.
			productQuantitySizeEntity.setSelectedSize(false);
			productQuantitySizeEntity.setSize(productQuantityNumPriceEntity.getSize());
			productQuantitySizeEntity.setSku_code(productQuantityNumPriceEntity.getSku_code());
			sizeList.add(productQuantitySizeEntity);
		}
	}
	
	/**
	 * 加载颜色数据
	 */
	private void loadColorData(ArrayList<ProductQuantityColorEntity> colorList, ProductQuantityNumPriceEntity productQuantityNumPriceEntity) {
		// The first row with a given colour wins, just as for sizes. A size entry and a colour
		// entry built from the same row share that row's id and sku.
		if(!isContainsColorData(colorList, productQuantityNumPriceEntity)) {
			ProductQuantityColorEntity productQuantityColorEntity = new ProductQuantityColorEntity();
			productQuantityColorEntity.setColor(productQuantityNumPriceEntity.getColor());
			productQuantityColorEntity.setId(productQuantityNumPriceEntity.getId());
			productQuantityColorEntity.setProduct_styles_code(productQuantityNumPriceEntity.getProduct_styles_code());
			productQuantityColorEntity.setSelectedColor(false);
			productQuantityColorEntity.setSku_code(productQuantityNumPriceEntity.getSku_code());
			colorList.add(productQuantityColorEntity);
		}
	}
	
	/**
	 * 是否含有尺码数据
	 */
	private boolean isContainsSizeData(ArrayList<ProductQuantitySizeEntity> sizeList, ProductQuantityNumPriceEntity productQuantityNumPriceEntity) {
		boolean isContainsSizeData = false;
		for (ProductQuantitySizeEntity productQuantitySizeEntity : sizeList) {
			// Sizes are compared with equals, so two rows count as the same size only when their
			// values are equal. The scan stops at the first match.
			if(productQuantitySizeEntity.getSize().equals(productQuantityNumPriceEntity.getSize())) {
				isContainsSizeData = true;
				break;
			}
		}
		return isContainsSizeData;
	}
	
	/**
	 * 是否含有颜色数据
	 */
	private boolean isContainsColorData(ArrayList<ProductQuantityColorEntity> colorList, ProductQuantityNumPriceEntity productQuantityNumPriceEntity) {
		boolean isContainsColorData = false;
		for (ProductQuantityColorEntity productQuantityColorEntity : colorList) {
			// Colours are matched in the same way as sizes, with equals on the stored entry's
			// colour and an early stop at the first hit.
			if(productQuantityColorEntity.getColor().equals(productQuantityNumPriceEntity.getColor())) {
				isContainsColorData = true;
				break;
			}
		}
		return isContainsColorData;
	}
	
	@Override
	public void onException(int httpType) {
		
	}
	
	/**
	 * Clears the field after cancelling, so a repeated call does nothing.
	 */
	public void cancelTask() {
		if(null != asyncTask) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}
}
