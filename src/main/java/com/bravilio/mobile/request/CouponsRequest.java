/*
 * Fetches coupon lists from three endpoints that share one callback and one stored HttpAsyncTask.
 * Each request method first cancels whatever task is held, so starting one coupon request while
 * another is running drops the earlier task from the field. onSuccess turns the list found in the
 * reply into CouponsEntity objects for onCouponsSucceed.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.CouponsEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

public class CouponsRequest implements HttpAsyncTaskCallBack {

	private CouponsCallback couponsCallback;

	public interface CouponsCallback {
		/**
		 * 优惠券成功
		 */
		public void onCouponsSucceed(ArrayList<CouponsEntity> couponsList);
	}

	private HttpAsyncTask asyncTask;
	private Context context;

	public CouponsRequest(Context context, CouponsCallback couponsCallback) {
		this.context = context;
		this.couponsCallback = couponsCallback;
	}

	/**
	 * Sends no parameters. As in the other two methods, isShow is passed through unchanged as the
	 * third argument of executePost.
	 */
	public void request(boolean isShow) {

		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		asyncTask.executePost("http://m.shop.example/content/register_coupons.htm", param, isShow, null);

	}

	public void requestDetailCoupons(String sellerId, boolean isShow) {

		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("sellerId", sellerId);
		asyncTask.executePost("http://m.shop.example/content/co_coupons.htm", param, isShow, null);

	}

	public void requestPayCoupons(String ids, boolean isShow) {

		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		// The ids argument is sent under the key id, not ids.
		param.put("id", ids);
		asyncTask.executePost("http://m.shop.example/content/apliy_coupons.htm", param, isShow, null);

	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
		} else {
			// 成功
			ArrayList<CouponsEntity> couponstList = new ArrayList<CouponsEntity>();
			// On success the callback always runs; if getListData finds no list, the caller
			// receives an empty list rather than null.
			ArrayList<Map<String, Object>> resultList = GetObjectData.getListData(resultContent);
			if (resultList != null) {
				for (Map<String, Object> map : resultList) {
					CouponsEntity couponsEntity = new CouponsEntity(map);
					couponstList.add(couponsEntity);
				}
			}
			couponsCallback.onCouponsSucceed(couponstList);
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
