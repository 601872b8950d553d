/*
 * Submits a feedback message for the logged-in member, with its type and contact details, and
 * tells PublishFeedbackCallback when the server accepts it. request() cancels any pending task and
 * posts all the fields in one form. onSuccess shows the server text as a toast on a nonzero code.
 * It calls the callback only on code 0.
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
 * @ClassName: PublishFeedbackRequest
 * @Description: 发布反馈请求
 */
public class PublishFeedbackRequest implements HttpAsyncTaskCallBack {
	
	private HttpAsyncTask asyncTask;
	private Context context;
	private PublishFeedbackCallback publishFeedbackCallback;
	
	public interface PublishFeedbackCallback {
		void onPublishFeedbackSucceed();
	}
	
	public PublishFeedbackRequest(Context context, PublishFeedbackCallback publishFeedbackCallback) {
		super();
		this.context = context;
		this.publishFeedbackCallback = publishFeedbackCallback;
	}
	
	/**
	 * Each argument is sent unchanged under its own name, with no checks here. The member id comes
	 * from GobalVariable.user, so a logged-in user must exist.
	 */
	public void request(int type, String replyContent, String sendPhone, String sendEmail){
		cancelTask();
		
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("id", GobalVariable.user.getId());
		param.put("type", type);
		param.put("replyContent", replyContent);
		param.put("sendPhone", sendPhone);
		param.put("sendEmail", sendEmail);
		asyncTask.executePost("http://m.shop.example/content/submit_leave.htm", param, true, null);
	}
	
	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		// On failure the callback is skipped, so a caller waiting to close its form stays open.
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
			return;
		}
		
		publishFeedbackCallback.onPublishFeedbackSucceed();
	}
	
	@Override
	public void onException(int httpType) {
		
	}
	
	/**
	 * Cancelling clears the field, so a later request() builds a new task.
	 */
	public void cancelTask() {
		if(null != asyncTask) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}
}
