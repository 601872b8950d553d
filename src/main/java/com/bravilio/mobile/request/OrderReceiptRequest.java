/*
 * Asks the server to confirm receipt of one order, and tells an OrderReceiptCallback when that
 * succeeds. request() cancels any pending task before it starts a new one, so an instance never
 * holds more than one task in asyncTask. onSuccess runs the callback only when the server's
 * Message code is 0. Any other code shows the server's info text as a toast.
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
 * @ClassName: OrderReceiptRequest
 * @Description: 确定收货请求
 */
public class OrderReceiptRequest implements HttpAsyncTaskCallBack {
	
	/**
	 * The task now in flight. It is null before the first request and after cancelTask.
	 */
	private HttpAsyncTask asyncTask;
	private Context context;
	private OrderReceiptCallback orderReceiptCallback;
	
	public interface OrderReceiptCallback {
		void onOrderReceiptSucceed();
	}
	
	public OrderReceiptRequest(Context context, OrderReceiptCallback orderReceiptCallback) {
		super();
		this.context = context;
		this.orderReceiptCallback = orderReceiptCallback;
	}
	
	/**
	 * The order id goes out as the "id" form field. Calling this again drops the earlier task
	 * before it posts.
	 */
	public void request(int id){
		cancelTask();
		
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("id", id);
		asyncTask.executePost("http://m.shop.example/userApp/receipt.htm", param, true, null);
	}
	
	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		// Any nonzero code counts as failure. The callback is skipped, so the caller learns of it
		// only through the toast.
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
			return;
		}
		
		orderReceiptCallback.onOrderReceiptSucceed();
	}
	
	@Override
	public void onException(int httpType) {
		
	}
	
	/**
	 * A second call finds asyncTask null and does nothing, so repeated calls are harmless.
	 */
	public void cancelTask() {
		if(null != asyncTask) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}
}
