/*
 * Submits an identity card number for the given id and tells the callback on success. request()
 * cancels any pending task and then posts id and idcard. A zero message code calls
 * onAddIdcardSucceed with no data; any other code shows the server's info in a toast.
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
 * 实名认证的请求
 * 
 *
 */
public class AddIdcardRequest implements HttpAsyncTaskCallBack {

	
	public static interface AddIdcardCallback{
		void onAddIdcardSucceed();
	}
	
	
	private Context context;
	private AddIdcardCallback addIdcardCallback;
	
	private HttpAsyncTask asyncTask;
	
	public AddIdcardRequest(Context context, AddIdcardCallback addIdcardCallback){
		this.context = context;
		this.addIdcardCallback = addIdcardCallback;
	}
	
	/**
	 * 发起请求
	 * 
	 * @param id
	 * @param idcard 身份证号
	 */
	public void request(long id, String idcard){
		
		//取消请求
		cancelTask();
		//加载
		asyncTask = new HttpAsyncTask(this, context);
		
		RequestParams param = new RequestParams();
		
		//参数
		param.put("id",id);
		// The card number is posted as given; nothing checks its format before sending.
		param.put("idcard",idcard);
		//请求
		asyncTask.executePost("https://m.shop.example/userApp/addIdCard.htm", param, true, null);
		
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
			
			// Success carries nothing back; the response body is not read.
			addIdcardCallback.onAddIdcardSucceed();
			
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
