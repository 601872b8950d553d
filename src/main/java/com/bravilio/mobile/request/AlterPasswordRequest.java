/*
 * Changes the logged-in member's password by posting the member id with the old, new and
 * confirmation passwords, and reports success through the callback. request() cancels any pending
 * task first. A zero message code calls the callback, and any other code shows the server's info
 * in a toast.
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
 * 修改密码的请求
 * 
 *
 */
public class AlterPasswordRequest implements HttpAsyncTaskCallBack {

	
	public static interface AlterPasswordCallback{
		void onAlterPasswordSucceed();
	}
	
	
	private Context context;
	private AlterPasswordCallback alterPasswordCallback;
	
	private HttpAsyncTask asyncTask;
	
	public AlterPasswordRequest(Context context, AlterPasswordCallback alterPasswordCallback){
		this.context = context;
		this.alterPasswordCallback = alterPasswordCallback;
	}
	
	/**
	 * 发起请求
	 * 
	 * @param old_pwd 旧密码
	 * @param new_pwd 新密码
	 * @param again_pwd 确认新密码
	 */
	public void request(String old_pwd, String new_pwd, String again_pwd){
		
		//取消请求
		cancelTask();
		//加载
		asyncTask = new HttpAsyncTask(this, context);
		
		RequestParams param = new RequestParams();
		
		//参数
		param.put("id",GobalVariable.user.getId());
		// Nothing here checks that the new and confirmation values match; both are posted as
		// given.
		param.put("oldpassword", old_pwd);
		// The field names do not follow the arguments: the new password goes in "password" and the
		// confirmation in "newpassword".
		param.put("password", new_pwd);
		param.put("newpassword", again_pwd);
		
		//请求
		asyncTask.executePost("https://m.shop.example/userApp/updatepwd.htm", param, true, null);
		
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
			
			alterPasswordCallback.onAlterPasswordSucceed();
			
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
