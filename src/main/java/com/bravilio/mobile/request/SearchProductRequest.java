/*
 * Runs a paged product search by text and delivers the hits as a list of SearchProductEntity.
 * request posts the search text and page number. onSuccess turns each map from
 * GetObjectData.getListData into an entity, keeping server order. Both a nonzero Message code and
 * onException call onSearchProductFall, so the caller hears of server refusals as well as
 * exceptions.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.SearchProductEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

public class SearchProductRequest implements HttpAsyncTaskCallBack {
	private HttpAsyncTask asyncTask;
	private Context context;
	private SearchProductCallback searchProductCallback;

	public SearchProductRequest(Context context, SearchProductCallback searchProductCallback) {
		this.context = context;
		this.searchProductCallback = searchProductCallback;
	}

	/**
	 * page is sent under "p" unchanged, and show is forwarded to executePost so the caller chooses
	 * it on each call.
	 */
	public void request(String searchText, int page, boolean show) {
		cancelTask();

		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("text", searchText);
		param.put("p", page);
		asyncTask.executePost("http://m.shop.example/userApp/search.htm", param, show, null);
	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			searchProductCallback.onSearchProductFall();
			UIUtils.shortToast(message.getInfo());
		} else {
			ArrayList<SearchProductEntity> productList = new ArrayList<SearchProductEntity>();
			ArrayList<Map<String, Object>> resultList = GetObjectData.getListData(resultContent);
			// A null list still yields an empty productList, so onSearchProductSucceed always gets
			// a non-null list; for two result maps it gets two entities in the same order.
			if (resultList != null) {
				for (Map<String, Object> map : resultList) {
					SearchProductEntity productEntity = new SearchProductEntity(map);
					productList.add(productEntity);
				}
			}
			searchProductCallback.onSearchProductSucceed(productList);
		}
	}

	@Override
	public void onException(int httpType) {
		searchProductCallback.onSearchProductFall();
	}

	public void cancelTask() {
		if (asyncTask != null) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}

	public interface SearchProductCallback {
		public void onSearchProductSucceed(ArrayList<SearchProductEntity> productList);

		public void onSearchProductFall();
	}

}
