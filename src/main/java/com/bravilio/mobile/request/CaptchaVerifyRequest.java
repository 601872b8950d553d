/*
 * Checks a captcha by posting the sendCode and code values, and calls CaptchaVerifyCallback only
 * when the reply code is 0. request cancels any task still held, then builds a new HttpAsyncTask
 * with this object as its listener, so the reply arrives in onSuccess. A non-zero code shows the
 * server's info text as a short toast instead of calling back.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class CaptchaVerifyRequest implements HttpAsyncTaskCallBack {

	private CaptchaVerifyCallback captchaVerifyCallback;

	public interface CaptchaVerifyCallback {
		/**
		 * 验证码校验成功
		 */
		public void onCaptchaVerifySucceed();
	}

	private HttpAsyncTask asyncTask;
	private Context context;

	public CaptchaVerifyRequest(Context context,
			CaptchaVerifyCallback captchaVerifyCallback) {
		this.context = context;
		this.captchaVerifyCallback = captchaVerifyCallback;
	}

	public void request(String sendCode, String code) {

		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("sendCode", sendCode);
		param.put("code", code);
		asyncTask.executePost("http://m.shop.example/userApp/judge.htm", param, true,
				null);
	}

	@Override
	public void onSuccess(int httpType, Message message,
			Map<String, Object> resultContent) {
		// Code 0 marks success; any other value counts as a rejection and the callback is skipped.
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
		} else {

			captchaVerifyCallback.onCaptchaVerifySucceed();

		}
	}

	@Override
	public void onException(int httpType) {
	}

	/**
	 * The field is set to null after cancelling, so a second call or the next request finds
	 * nothing and does nothing.
	 */
	public void cancelTask() {
		if (asyncTask != null) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}

}
