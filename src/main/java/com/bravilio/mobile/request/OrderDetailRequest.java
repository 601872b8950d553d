/*
 * Loads the details of one record by id and delivers them as a single entity. request cancels any
 * earlier task and posts the id with the loading dialog shown. onSuccess checks the Message code,
 * takes the single data map from the reply and wraps it for the callback.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.OrderDetailEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 订单详情请求类
 *
 */
public class OrderDetailRequest implements HttpAsyncTaskCallBack {

	private Context context;
	private HttpAsyncTask asyncTask;

	private OrderDetailCallback orderDetailCallback;

	public OrderDetailRequest(Context context, OrderDetailCallback orderDetailCallback) {
		this.context = context;
		this.orderDetailCallback = orderDetailCallback;
	}

	/**
	 * Only the caller's id is sent, with no session user id.
	 */
	public void request(int id) {
		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("id", id);
		asyncTask.executePost("http://m.mall.example/content/return_orderDetail.htm", param, true, null);
	}

	public interface OrderDetailCallback {
		public void onOrderDetailSucceed(OrderDetailEntity sp);

	}

	@Override
	public void onSuccess(int requestId, Message message, Map<String, Object> result) {
		// A non-zero code shows the info text and stops before any parsing.
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
			return;
		}
		// getMapData picks the single object out of the reply. When it yields null, no callback
		// fires and no message is shown.
		Map<String, Object> map = GetObjectData.getMapData(result);
		if (map != null) {
			OrderDetailEntity orderDetail = new OrderDetailEntity(map);
			
			orderDetailCallback.onOrderDetailSucceed(orderDetail);
		}
	}

	/**
	 * Errors end here without notifying the callback.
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
