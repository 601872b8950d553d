/*
 * Fetches one page of products for a category, narrowed by brand and price, and splits the reply
 * into a product list and a brand list. The reply list mixes two kinds of entries: one carrying a
 * brand key with the available brands, and the rest describing products. Brands become BrandEntity
 * objects behind a default entry, and products are copied from SearchProductEntity into
 * ProductEntity. request cancels any stored task before posting.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.BrandEntity;
import com.bravilio.customer.data.entity.ProductEntity;
import com.bravilio.customer.data.entity.SearchProductEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

public class FilterProductRequest implements HttpAsyncTaskCallBack {

	private FilterProductCallback filterProductCallback;

	public interface FilterProductCallback {
		/**
		 * 筛选商品列表成功
		 */
		public void onFilterProductSucceed(ArrayList<ProductEntity> productList,
				ArrayList<BrandEntity> brandList);
	}

	private HttpAsyncTask asyncTask;
	private Context context;

	public FilterProductRequest(Context context,
			FilterProductCallback filterProductCallback) {
		this.context = context;
		this.filterProductCallback = filterProductCallback;
	}

	public void request(int id,int page, String brand, String pPrice,boolean isShow) {

		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("p", page);
		param.put("categoryId", id);
		param.put("brand", brand);
		param.put("pPrice", pPrice);
		asyncTask.executePost("http://m.shop.example/content/lisort.htm", param, isShow, null);
	}

	@Override
	public void onSuccess(int httpType, Message message,
			Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
		} else {
			ArrayList<ProductEntity> productList = new ArrayList<ProductEntity>();
			ArrayList<BrandEntity> brandList = new ArrayList<BrandEntity>();
			ArrayList<Map<String, Object>> list = GetObjectData.getListData(resultContent);
			if (list != null) {
				for (Map<String, Object> map : list) {
					// Any entry that holds the brand key is treated as the brand section and is
					// never read as a product.
					if (map.containsKey("brand")) {
						ArrayList<Map<String, Object>> listResultBrand=(ArrayList<Map<String, Object>>) map.get("brand");
						// A list that is null, empty, or prints as [] adds no server brands, but
						// the default entry below is still inserted.
						if(listResultBrand==null || listResultBrand.size()==0 || listResultBrand.toString().equals("[]")){
						}else{
							for (Map<String, Object> map2 : listResultBrand) {
								BrandEntity brandEntity=new BrandEntity(map2);
								brandList.add(brandEntity);
							}
						}
						// The default entry takes its name from the brand_text string resource and
						// goes in at index 0. For example, three brands from the server give a
						// brandList of four items, with the default first.
						BrandEntity brandDefault =new BrandEntity();
						brandDefault.setCategory_name(UIUtils.getString(R.string.brand_text));
						brandList.add(0, brandDefault);
					}else{
						// SearchProductEntity parses the raw map, and its id, litpic, isMorsel,
						// keywords, prices and title are copied one by one, so the callback
						// receives ProductEntity objects.
						SearchProductEntity searchProductEntity =new SearchProductEntity(map);
						ProductEntity productEntity =new ProductEntity();
						productEntity.setContent_id(searchProductEntity.getId());
						productEntity.setContent_litpic(searchProductEntity.getLitpic());
						productEntity.setIsMorsel(searchProductEntity.getIsMorsel());
						productEntity.setKeywords(searchProductEntity.getKeywords());
						productEntity.setmPrice(searchProductEntity.getmPrice());
						productEntity.setpPrice(searchProductEntity.getpPrice());
						productEntity.setTitle(searchProductEntity.getTitle());
						productList.add(productEntity);
					}
				}
			}
			// On every success the callback runs; a reply without a brand entry gives an empty
			// brandList with no default.
			filterProductCallback.onFilterProductSucceed(productList,brandList);
		}
	}

	@Override
	public void onException(int httpType) {
	}

	public void cancelTask() {
		if (asyncTask != null) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}

}
