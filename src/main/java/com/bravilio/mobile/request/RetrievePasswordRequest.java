/*
 * Sends a password reset carrying a mobile number and two password values, and reports acceptance
 * through RetrievePasswordCallback. The caller builds one instance with a Context and a callback,
 * then calls request; HttpAsyncTask later calls onSuccess with the parsed Message, which either
 * shows the server's info text as a toast or fires the success callback.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class RetrievePasswordRequest implements HttpAsyncTaskCallBack {

	private HttpAsyncTask asyncTask;
	private Context context;
	private RetrievePasswordCallback retrievePasswordCallback;

	public RetrievePasswordRequest(Context context, RetrievePasswordCallback retrievePasswordCallback) {
		this.context = context;
		this.retrievePasswordCallback = retrievePasswordCallback;
	}

	/**
	 * Both password values are posted exactly as given; this class does not compare them or check
	 * them before sending.
	 */
	public void request(String mobile, String password, String password1) {
		cancelTask();

		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("mobile", mobile);
		param.put("password", password);
		param.put("password1", password1);
		asyncTask.executePost("https://m.shop.example/userApp/forget.htm", param, true, null);
	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		// A nonzero code means the server refused, so only code 0 reaches the callback.
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
		} else {
			retrievePasswordCallback.onRetrievePasswordSucceed();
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

	public interface RetrievePasswordCallback {
		public void onRetrievePasswordSucceed();
	}

}
