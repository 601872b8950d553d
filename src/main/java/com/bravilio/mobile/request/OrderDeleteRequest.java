/*
 * Sends a delete for one record by id and reports success through a callback without arguments.
 * request cancels any earlier task and posts only the id. onSuccess decides the result from the
 * Message code alone and ignores the reply body.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 订单删除请求类
 *
 */
public class OrderDeleteRequest implements HttpAsyncTaskCallBack {

	private Context context;
	private HttpAsyncTask asyncTask;

	private OrderDeleteCallback orderDeleteCallback;

	public OrderDeleteRequest(Context context, OrderDeleteCallback orderDeleteCallback) {
		this.context = context;
		this.orderDeleteCallback = orderDeleteCallback;
	}

	/**
	 * The id given by the caller is the only parameter. No user id from the global session is
	 * sent, unlike the account requests.
	 */
	public void request(int id) {
		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("id", id);
		asyncTask.executePost("http://m.mall.example/userApp/modify.htm", param, true, null);
	}

	public interface OrderDeleteCallback {
		public void onOrderDeleteSucceed();

	}

	@Override
	public void onSuccess(int requestId, Message message, Map<String, Object> result) {
		// A non-zero code shows the info text and returns, so the caller is only ever told about
		// success.
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
			return;
		}
		orderDeleteCallback.onOrderDeleteSucceed();

	}

	/**
	 * Failures give no callback.
	 */
	@Override
	public void onException(int requestId) {
	}

	public void cancelTask() {
		if (asyncTask != null) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}

}
