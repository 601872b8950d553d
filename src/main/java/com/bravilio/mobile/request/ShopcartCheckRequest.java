/*
 * Marks cart entries as checked on the server and reports success through ShopcartCheckCallback.
 * request posts the id string with a fixed "ised" flag of "Y". onSuccess fires the callback only
 * for Message code 0 and otherwise shows the server's info text as a toast.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class ShopcartCheckRequest implements HttpAsyncTaskCallBack {
	private HttpAsyncTask asyncTask;
	private Context context;
	private ShopcartCheckCallback shopcartCheckCallback;

	public ShopcartCheckRequest(Context context, ShopcartCheckCallback shopcartCheckCallback) {
		this.context = context;
		this.shopcartCheckCallback = shopcartCheckCallback;
	}

	/**
	 * ids is one string sent under the singular key "id", and its format is passed through
	 * untouched.
	 */
	public void request(String ids) {
		cancelTask();

		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("id", ids);
		param.put("ised", "Y");
		asyncTask.executePost("http://m.shop.example/content/check_shop.htm", param, true, null);
	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
		} else {
			shopcartCheckCallback.onShopcartCheckSucceed();
		}
	}

	@Override
	public void onException(int httpType) {

	}

	/**
	 * Nulling the field after cancelAndClear makes repeated calls do nothing and lets request
	 * start fresh.
	 */
	public void cancelTask() {
		if (asyncTask != null) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}

	public interface ShopcartCheckCallback {
		public void onShopcartCheckSucceed();
	}

}
