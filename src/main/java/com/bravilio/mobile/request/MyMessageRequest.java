/*
 * Fetches all messages for the signed-in user and delivers them as a list of entities. request
 * cancels any earlier task and posts the user id, always with the loading dialog. onSuccess checks
 * the Message code, converts each row, and calls back on every successful reply.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.MyMessageEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

/**
 * 我的消息请求类
 *
 */
public class MyMessageRequest implements HttpAsyncTaskCallBack {

	private Context context;
	private HttpAsyncTask asyncTask;

	private MyMessageCallback myMessageCallback;

	public MyMessageRequest(Context context, MyMessageCallback myMessageCallback) {
		this.context = context;
		this.myMessageCallback = myMessageCallback;
	}

	/**
	 * There are no paging or dialog parameters, so each call reloads the full list with the dialog
	 * shown.
	 */
	public void request() {
		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("id", GobalVariable.user.getId());
		asyncTask.executePost("http://m.mall.example/userApp/mymsg.htm", param, true, null);
	}

	public interface MyMessageCallback {
		public void onMyMessageSucceed(ArrayList<MyMessageEntity> sp);
	}

	@Override
	public void onSuccess(int requestId, Message message, Map<String, Object> result) {
		// A non-zero code shows the server's info text and skips the callback.
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
			return;
		}
		ArrayList<Map<String, Object>> resultList = GetObjectData.getListData(result);
		ArrayList<MyMessageEntity> myMessageList = new ArrayList<MyMessageEntity>();
		// A null or empty list leaves myMessageList empty, and the callback below still runs with
		// it, so the caller can show an empty state.
		if (resultList != null && resultList.size() != 0) {
			for (Map<String, Object> map : resultList) {
				MyMessageEntity myMessageEntity = new MyMessageEntity(map);
				myMessageList.add(myMessageEntity);
			}
		}
		myMessageCallback.onMyMessageSucceed(myMessageList);
	}

	/**
	 * Errors are swallowed, and the callback only learns of successful loads.
	 */
	@Override
	public void onException(int requestId) {
	}

	/**
	 * Clears the field after cancelling, so repeat calls do nothing.
	 */
	public void cancelTask() {
		if (asyncTask != null) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}

}
