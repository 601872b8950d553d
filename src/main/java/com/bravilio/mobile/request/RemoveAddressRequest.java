/*
 * Deletes one saved address of the logged-in member and tells RemoveAddressCallback on success.
 * request() cancels any pending task, then posts the address id together with the member id.
 * onSuccess shows the server text on a nonzero code and calls the callback only on code 0.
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
 * @ClassName: RemoveAddressRequest
 * @Description: 删除地址请求
 */
public class RemoveAddressRequest implements HttpAsyncTaskCallBack {
	
	private HttpAsyncTask asyncTask;
	private Context context;
	private RemoveAddressCallback removeAddressCallback;
	
	public interface RemoveAddressCallback {
		void onRemoveAddressSucceed();
	}
	
	public RemoveAddressRequest(Context context, RemoveAddressCallback removeAddressCallback) {
		super();
		this.context = context;
		this.removeAddressCallback = removeAddressCallback;
	}
	
	/**
	 * The address id is sent under the field name "addrssid". The member id comes from
	 * GobalVariable.user, which must be set.
	 */
	public void request(int addrssid){
		cancelTask();
		
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("addrssid", addrssid);
		param.put("id", GobalVariable.user.getId());
		asyncTask.executePost("http://m.shop.example/userApp/deleteAddress.htm", param, true, null);
	}
	
	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		// A nonzero code leaves the callback uncalled, so any list the caller shows keeps the
		// address.
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
			return;
		}
		
		removeAddressCallback.onRemoveAddressSucceed();
	}
	
	@Override
	public void onException(int httpType) {
		
	}
	
	/**
	 * The second of two calls in a row finds asyncTask null and does nothing.
	 */
	public void cancelTask() {
		if(null != asyncTask) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}
}
