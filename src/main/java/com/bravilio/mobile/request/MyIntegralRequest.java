/*
 * Loads the member's points total and one page of point detail rows, then passes both to a
 * callback. request cancels any earlier task and posts the member id and page number. onSuccess
 * checks the Message code, builds an entity from the param sub-map, and splits it into the total
 * and the detail list for the callback.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.MyIntegralDetailEntity;
import com.bravilio.customer.data.entity.MyIntegralEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

public class MyIntegralRequest implements HttpAsyncTaskCallBack {

	private Context context;
	private HttpAsyncTask asyncTask;

	private MyIntegralCallback myIntegralCallback;

	public MyIntegralRequest(Context context, MyIntegralCallback myIntegralCallback) {
		this.context = context;
		this.myIntegralCallback = myIntegralCallback;
	}

	/**
	 * The argument order differs from the commission and consumption requests, with the dialog
	 * flag first and the page second, so calls must not be copied across unchanged.
	 */
	public void request(boolean showLoadDialog, int p) {
		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("memberId", GobalVariable.user.getId());
		param.put("p", p);
		asyncTask.executePost("http://m.mall.example/sign/myCredit.htm", param, showLoadDialog, null);
	}

	public interface MyIntegralCallback {
		public void onMyIntegralSucceed(String integralSum, ArrayList<MyIntegralDetailEntity> integralDetailList);
	}

	@Override
	public void onSuccess(int requestId, Message message, Map<String, Object> result) {
		
		// A non-zero Message code shows the info text and ends without a callback.
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
			return;
		}
		// Both the total and the detail rows are read from the param sub-map. If it is missing,
		// nothing is delivered.
		Map<String, Object> resultMap = (Map<String, Object>) result.get("param");
		if (resultMap != null) {
			MyIntegralEntity myIntegralEntity = new MyIntegralEntity(resultMap);
			// The callback receives the two parts of the same entity separately: the total as a
			// string and the detail list.
			myIntegralCallback.onMyIntegralSucceed(myIntegralEntity.getMyTotal(), myIntegralEntity.getMyIntegralDetailList());
		}

	}

	/**
	 * Failures give no callback.
	 */
	@Override
	public void onException(int requestId) {
	}

	public void cancelTask() {
		if (asyncTask != null) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}

}
