/*
 * Loads one page of the member's consumption figures. request replaces any running task and posts
 * the member id and page number. onSuccess checks the state flag in the reply, then builds an
 * entity from the param sub-map and passes it to the callback.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.MyConsumptionEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 我的消费金额请求类
 *
 */
public class MyConsumptionRequest implements HttpAsyncTaskCallBack {

	private Context context;
	private HttpAsyncTask asyncTask;

	private MyConsumptionCallback myConsumptionCallback;

	public MyConsumptionRequest(Context context, MyConsumptionCallback myConsumptionCallback) {
		this.context = context;
		this.myConsumptionCallback = myConsumptionCallback;
	}

	/**
	 * Cancelling first keeps only one task in flight, so replies for an older page are dropped
	 * before the new request is made.
	 */
	public void request(int pageNo, boolean showLoadDialog) {
		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("memberId", GobalVariable.user.getId());
		param.put("p", pageNo);
		asyncTask.executePost("http://m.mall.example/distributionApp/myConsumption.htm", param, showLoadDialog, null);
	}

	public interface MyConsumptionCallback {
		public void onMyConsumptionSucceed(MyConsumptionEntity sp);
	}

	@Override
	public void onSuccess(int requestId, Message message, Map<String, Object> result) {
		// The state flag in the body decides success. When it is false, the body's message field
		// is shown as a toast and nothing is delivered.
		boolean state = (boolean) result.get("state");
		if(!state){
			UIUtils.shortToast(EntityUtil.getStringValue(result.get("message")));
			return;
		}
		// The figures are nested under param. If that key is missing, no callback runs and no
		// error is shown.
		Map<String, Object> resultMap = (Map<String, Object>) result.get("param");
		if (resultMap != null) {
			MyConsumptionEntity myConsumption = new MyConsumptionEntity(resultMap);
			myConsumptionCallback.onMyConsumptionSucceed(myConsumption);
		}

	}

	/**
	 * Network or parse failures are ignored, and the callback is not told.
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
