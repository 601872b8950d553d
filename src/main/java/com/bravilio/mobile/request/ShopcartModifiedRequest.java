/*
 * Changes one cart entry on the server, named by id, with the kind of change given as a type
 * string, and signals ShopcartModifiedCallback on success. request replaces any task this instance
 * holds. onSuccess sends Message code 0 to the callback and shows any other code's server info as
 * a toast.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class ShopcartModifiedRequest implements HttpAsyncTaskCallBack {
	private HttpAsyncTask asyncTask;
	private Context context;
	private ShopcartModifiedCallback shopcartModifiedCallback;

	public ShopcartModifiedRequest(Context context, ShopcartModifiedCallback shopcartModifiedCallback) {
		this.context = context;
		this.shopcartModifiedCallback = shopcartModifiedCallback;
	}

	/**
	 * type is sent verbatim and this class defines no allowed values, so the caller must pass a
	 * value the server accepts.
	 */
	public void request(int id, String type) {
		cancelTask();

		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("id", id);
		param.put("type", type);
		asyncTask.executePost("http://m.shop.example/content/modified.htm", param, true, null);
	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
		} else {
			shopcartModifiedCallback.onShopcartModifiedSucceed();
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

	public interface ShopcartModifiedCallback {
		public void onShopcartModifiedSucceed();
	}

}
