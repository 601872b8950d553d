/*
 * Marks one of the logged-in member's addresses as the default by posting the address id with the
 * member id, and reports success through the callback. request() cancels any pending task first. A
 * zero message code calls the callback, and any other code shows the server's info in a toast.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 设置默认地址的请求
 * 
 *
 */
public class AddressDefaultRequest implements HttpAsyncTaskCallBack {

	
	public static interface AddressDefaultCallback{
		void onAddressDefaultSucceed();
	}
	
	
	private Context context;
	private AddressDefaultCallback addressDefaultCallback;
	
	private HttpAsyncTask asyncTask;
	
	public AddressDefaultRequest(Context context, AddressDefaultCallback addressDefaultCallback){
		this.context = context;
		this.addressDefaultCallback = addressDefaultCallback;
	}
	
	/**
	 * 发起请求
	 * 
	 * @param id 地址id
	 */
	public void request(int id){
		
		//取消请求
		cancelTask();
		//加载
		asyncTask = new HttpAsyncTask(this, context);
		
		RequestParams param = new RequestParams();
		
		//参数
		param.put("addressid",id);
		// Requires a logged-in user, since GobalVariable.user is dereferenced.
		param.put("id",GobalVariable.user.getId());
		//请求
		asyncTask.executePost("http://m.shop.example/userApp/defaultaddress.htm", param, true, null);
		
	}
	
	/**
	 * 请求成功
	 */
	@Override
	public void onSuccess(int httpType, Message message,
			Map<String, Object> resultContent) {
		
		//失败
		if (message.getCode() != 0){
			UIUtils.shortToast(message.getInfo());
		}
		else{
			
			addressDefaultCallback.onAddressDefaultSucceed();
			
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
