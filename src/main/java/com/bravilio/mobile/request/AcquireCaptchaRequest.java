/*
 * Asks the server to send a verification code to a mobile number and passes the returned data
 * string to the callback. Each request() cancels the previous task first, and only a zero message
 * code reaches the callback.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 获取验证码的请求
 * 
 *
 */
public class AcquireCaptchaRequest implements HttpAsyncTaskCallBack {

	
	public static interface AcquireCaptchaCallback{
		void onAcquireCaptchaSucceed(String sendCode);
	}
	
	
	private Context context;
	private AcquireCaptchaCallback acquireCaptchaCallback;
	
	private HttpAsyncTask asyncTask;
	
	public AcquireCaptchaRequest(Context context, AcquireCaptchaCallback acquireCaptchaCallback){
		this.context = context;
		this.acquireCaptchaCallback = acquireCaptchaCallback;
	}
	
	/**
	 * 发起请求
	 */
	public void request( String mobile, int sendType ){
		
		//取消请求
		cancelTask();
		//加载
		asyncTask = new HttpAsyncTask(this, context);
		
		RequestParams param = new RequestParams();
		
		//参数
		param.put("mobile",mobile);
		// sendType is posted unchanged, under the name send_state.
		param.put("send_state",sendType);
		//请求
		asyncTask.executePost("http://m.shop.example/userApp/send.htm", param, true, null);
		
	}
	
	/**
	 * 请求成功
	 */
	@Override
	public void onSuccess(int httpType, Message message,
			Map<String, Object> resultContent) {
		
		//失败
		if (message.getCode() != 0){
			// On a non-zero code the server's info text is shown in a toast and the callback is
			// skipped.
			UIUtils.shortToast(message.getInfo());
		}
		else{
			
			// The code comes from the top-level "data" entry of the raw result, not from a nested
			// map, and is passed on as EntityUtil.getStringValue returns it.
			String sendCode = EntityUtil.getStringValue(resultContent.get("data"));
			acquireCaptchaCallback.onAcquireCaptchaSucceed(sendCode);
			
		}
		
	}

	/**
	 * 请求异常
	 */
	@Override
	public void onException(int httpType) {
		
	}
	
	//取消请求
	public void cancelTask() {
		if (asyncTask != null) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}


}
