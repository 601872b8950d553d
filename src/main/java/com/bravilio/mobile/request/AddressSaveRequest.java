/*
 * Posts a delivery address for the logged-in member with consignee, phone, postcode, province,
 * city and county ids, and the street and address text. request() cancels any pending task first.
 * Only a zero message code reaches the callback; other codes show the server's info in a toast.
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
 * 保存地址的请求
 * 
 *
 */
public class AddressSaveRequest implements HttpAsyncTaskCallBack {

	
	public static interface AddressSaveCallback{
		void onAddressSaveSucceed();
	}
	
	
	private Context context;
	private AddressSaveCallback addressSaveCallback;
	
	private HttpAsyncTask asyncTask;
	
	public AddressSaveRequest(Context context, AddressSaveCallback addressSaveCallback){
		this.context = context;
		this.addressSaveCallback = addressSaveCallback;
	}
	
	/**
	 * 发起请求
	 * 
	 * @param id 地址id，为0时不传
	 */
	public void request(int id, String name, String mobile, String zipCode, int provinceId, int cityId, int regionId, String areaText, String addressText){
		
		//取消请求
		cancelTask();
		//加载
		asyncTask = new HttpAsyncTask(this, context);
		
		RequestParams param = new RequestParams();
		
		//参数
		if (id != 0){
			param.put("id",id);
		}
		// Requires a logged-in user, since GobalVariable.user is dereferenced.
		param.put("memberId",GobalVariable.user.getId());
		param.put("consignee",name);
		param.put("cellphone",mobile);
		param.put("code",zipCode);
		
		// The form names differ from the server's: regionId is sent as county, areaText as street
		// and zipCode as code.
		param.put("province",provinceId);
		param.put("city",cityId);
		param.put("county",regionId);
		param.put("street",areaText);
		param.put("address",addressText);
		
		//请求
		asyncTask.executePost("http://m.shop.example/userApp/save.htm", param, true, null);
		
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
			
			// The callback carries no saved id, so callers cannot learn a new address's id from
			// it.
			addressSaveCallback.onAddressSaveSucceed();
			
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
