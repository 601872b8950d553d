/*
 * Registers a new account by posting the mobile number, two password fields and two
 * verification-code fields. It calls RegisterCallback only on a zero Message code. request() drops
 * any earlier task first, so repeated taps leave only the latest attempt running.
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
 * @ClassName: RegisterRequest
 * @Description: 注册请求
 */
public class RegisterRequest implements HttpAsyncTaskCallBack {
	
	private HttpAsyncTask asyncTask;
	private Context context;
	private RegisterCallback registerCallback;
	
	public interface RegisterCallback {
		void onRegisterSucceed();
	}
	
	public RegisterRequest(Context context, RegisterCallback registerCallback) {
		super();
		this.context = context;
		this.registerCallback = registerCallback;
	}
	
	/**
	 * Each argument goes out unchanged under its own field name. The two password values are not
	 * checked or compared here.
	 */
	public void request(String code, String sendCode, String loginPwd, String password, String mobileNo){
		cancelTask();
		
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams params = new RequestParams();
		params.put("code", code);
		params.put("sendCode", sendCode);
		params.put("loginPwd", loginPwd);
		params.put("password", password);
		params.put("mobileNo", mobileNo);
		asyncTask.executePost("https://m.shop.example/userApp/register.htm", params, true, null);
	}
	
	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		// Any nonzero code shows the server's message and skips the callback, so the caller stays
		// on its form.
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
			return;
		}
		
		registerCallback.onRegisterSucceed();
	}
	
	@Override
	public void onException(int httpType) {
		
	}
	
	/**
	 * Clears asyncTask after cancelling, which makes repeated calls harmless.
	 */
	public void cancelTask() {
		if(null != asyncTask) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}
}
