/*
 * Deletes one cart entry by its numeric id and tells ShopcartDeleteCallback when the server
 * accepts. Each request call cancels the task this instance holds before starting a new
 * HttpAsyncTask. onSuccess either shows the server's info as a toast for a nonzero Message code or
 * fires the callback, which carries no payload.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class ShopcartDeleteRequest implements HttpAsyncTaskCallBack {
	private HttpAsyncTask asyncTask;
	private Context context;
	private ShopcartDeleteCallback shopcartDeleteCallback;

	public ShopcartDeleteRequest(Context context, ShopcartDeleteCallback shopcartDeleteCallback) {
		this.context = context;
		this.shopcartDeleteCallback = shopcartDeleteCallback;
	}

	public void request(int id) {
		cancelTask();

		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		// RequestParams.put sends the int as its decimal text.
		param.put("id", id);
		asyncTask.executePost("http://m.shop.example/content/delshop.htm", param, true, null);
	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		// Only code 0 counts as success; for a refusal the caller gets no call.
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
		} else {
			shopcartDeleteCallback.onShopcartDeleteSucceed();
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

	public interface ShopcartDeleteCallback {
		public void onShopcartDeleteSucceed();
	}

}
