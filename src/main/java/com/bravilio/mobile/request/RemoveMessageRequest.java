/*
 * Deletes a single message by its id and tells RemoveMessageCallback on success. request() cancels
 * any pending task before posting, so only one deletion is in flight per instance. onSuccess shows
 * the server text on a nonzero code and calls the callback only on code 0.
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
 * @ClassName: RemoveMessageRequest
 * @Description: 删除消息请求
 */
public class RemoveMessageRequest implements HttpAsyncTaskCallBack {
	
	private HttpAsyncTask asyncTask;
	private Context context;
	private RemoveMessageCallback removeMessageCallback;
	
	public interface RemoveMessageCallback {
		void onRemoveMessageSucceed();
	}
	
	public RemoveMessageRequest(Context context, RemoveMessageCallback removeMessageCallback) {
		super();
		this.context = context;
		this.removeMessageCallback = removeMessageCallback;
	}
	
	/**
	 * The message id alone is sent as "id". Unlike address removal, no member id is added here.
	 */
	public void request(int messageId){
		cancelTask();
		
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("id", messageId);
		asyncTask.executePost("http://m.shop.example/userApp/deleteMsg.htm", param, true, null);
	}
	
	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		// Any nonzero code counts as failure, so the message stays in the caller's list.
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
			return;
		}
		
		removeMessageCallback.onRemoveMessageSucceed();
	}
	
	@Override
	public void onException(int httpType) {
		
	}
	
	/**
	 * Cancelling clears the field, so a later request() starts a new task.
	 */
	public void cancelTask() {
		if(null != asyncTask) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}
}
