/*
 * Loads the banner entries for a given id and hands them to a callback as BannerEntity objects.
 * Unlike the withdrawal requests, success is judged by message.getCode() being 0 instead of by a
 * "state" key. The list is taken from the response with GetObjectData.getListData. request cancels
 * any earlier task first, so only one HttpAsyncTask is held at a time.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.BannerEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

public class WorldBannerRequest implements HttpAsyncTaskCallBack {

	private HttpAsyncTask asyncTask;
	private Context context;

	private WorldBannerCallback worldBannerCallback;

	public interface WorldBannerCallback {
		public void onWorldBannerSucceed(ArrayList<BannerEntity> bannerList);
	}

	public WorldBannerRequest(Context context, WorldBannerCallback worldBannerCallback) {
		this.context = context;
		this.worldBannerCallback = worldBannerCallback;
	}

	/**
	 * The id is the only parameter sent, and the progress flag is always true.
	 */
	public void request(int id) {
		cancelTask();

		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("id", id);
		asyncTask.executePost("http://m.shop.example/content/worldBanner.htm", param, true, null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		// Any non-zero code shows message.getInfo() as a toast and skips the callback entirely.
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
		} else {
			ArrayList<Map<String, Object>> resultList = GetObjectData.getListData(resultContent);
			ArrayList<BannerEntity> bannerList = new ArrayList<BannerEntity>();

			// A null list from getListData still results in a callback, with an empty list.
			if (resultList != null) {
				for (Map<String, Object> map : resultList) {
					BannerEntity bannerEntity = new BannerEntity(map);
					bannerList.add(bannerEntity);
				}
			}

			worldBannerCallback.onWorldBannerSucceed(bannerList);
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
