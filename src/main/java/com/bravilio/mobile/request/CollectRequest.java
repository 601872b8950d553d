/*
 * Toggles a product in the logged-in user's collection. request posts the user id from
 * GobalVariable.user together with the product id, and onSuccess picks which callback to fire from
 * the reply text. One instance holds at most one HttpAsyncTask, because the stored task is
 * cancelled before each new request.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class CollectRequest implements HttpAsyncTaskCallBack {

	private CollectCallback collectCallback;

	public interface CollectCallback {

		public void onCollectSucceed();

		public void onCancelCollectSucceed();

	}

	private HttpAsyncTask asyncTask;
	private Context context;

	public CollectRequest(Context context, CollectCallback collectCallback) {
		this.context = context;
		this.collectCallback = collectCallback;
	}

	public void request(int prodcutId) {

		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("id", GobalVariable.user.getId());
		param.put("content_id", prodcutId);
		asyncTask.executePost("http://m.shop.example/userApp/collect.htm", param, true, null);
	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
		} else {
			// The same endpoint both adds and removes, so the outcome is read from the info text:
			// a message containing 取消 (cancel) means the item was removed, and anything else means
			// it was added.
			if (message.getInfo().contains("取消")) {
				collectCallback.onCancelCollectSucceed();
			} else {
				collectCallback.onCollectSucceed();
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
