/*
 * Loads data for a category as a single GlobalRecommendEntity. request posts the category id and
 * stores the new HttpAsyncTask. onSuccess shows the server's info as a toast on a non-zero code,
 * and otherwise extracts the nested map with GetObjectData.getMapData and wraps it. cancelTask
 * cancels the stored task and forgets it.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.GlobalRecommendEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class GlobalRecommendRequest implements HttpAsyncTaskCallBack {

	private GlobalRecommendCallback globalRecommendCallback;

	public interface GlobalRecommendCallback {
		/**
		 * 获取全球推荐成功
		 */
		public void onGlobalRecommendSucceed(GlobalRecommendEntity globalRecommendEntity);
	}

	private HttpAsyncTask asyncTask;
	private Context context;

	public GlobalRecommendRequest(Context context, GlobalRecommendCallback globalRecommendCallback) {
		this.context = context;
		this.globalRecommendCallback = globalRecommendCallback;
	}

	public void request(int id) {

		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		// This sends the same key and category id as GlobalChoicenessRequest, but to a different
		// endpoint, and the reply is a map instead of a list.
		param.put("categoryId", id);
		asyncTask.executePost("http://m.shop.example/content/list_worldIndex.htm", param, true, null);
	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
		} else {
			Map<String, Object> map = GetObjectData.getMapData(resultContent);
			// No map in the reply means no entity and no callback, unlike the list requests, which
			// still report an empty list.
			if (map != null) {
				GlobalRecommendEntity globalRecommendEntity = new GlobalRecommendEntity(map);
				globalRecommendCallback.onGlobalRecommendSucceed(globalRecommendEntity);
			}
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
