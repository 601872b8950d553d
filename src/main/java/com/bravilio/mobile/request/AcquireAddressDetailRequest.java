/*
 * Fetches one address by id through an HTTP POST and turns the response data map into an
 * AddressDetailEntity for the caller's callback. request() cancels any running task before it
 * starts a new one, so each instance has at most one request in flight. The HttpAsyncTask then
 * calls back onSuccess or onException. Only a zero message code with a non-null data map reaches
 * the callback.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.AddressDetailEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 获取地址详情的请求
 * 
 *
 */
public class AcquireAddressDetailRequest implements HttpAsyncTaskCallBack {

	
	public static interface AcquireAddressDetailCallback{
		void onAcquireAddressDetailSucceed(AddressDetailEntity addressDetailEntity);
	}
	
	
	private Context context;
	private AcquireAddressDetailCallback acquireAddressDetailCallback;
	
	private HttpAsyncTask asyncTask;
	
	public AcquireAddressDetailRequest(Context context, AcquireAddressDetailCallback acquireAddressDetailCallback){
		this.context = context;
		this.acquireAddressDetailCallback = acquireAddressDetailCallback;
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
		param.put("id",id);
		//请求
		asyncTask.executePost("http://m.shop.example/userApp/updateaddress.htm", param, true, null);
		
	}
	
	/**
	 * 请求成功
	 */
	@Override
	public void onSuccess(int httpType, Message message,
			Map<String, Object> resultContent) {
		
		//失败
		if (message.getCode() != 0){
			// A non-zero code shows the server's info text in a toast, and the callback is not
			// called.
			UIUtils.shortToast(message.getInfo());
		}
		else{
			
			Map<String, Object> resultMap = GetObjectData.getMapData(resultContent);
			// A null map from GetObjectData ends the call with neither a toast nor a callback.
			if (resultMap != null){
				
				AddressDetailEntity addressDetailEntity = new AddressDetailEntity(resultMap);
				
				acquireAddressDetailCallback.onAcquireAddressDetailSucceed(addressDetailEntity);
			}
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
			// Clearing the field lets request() and repeated cancelTask() calls treat the instance
			// as idle.
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}


}
