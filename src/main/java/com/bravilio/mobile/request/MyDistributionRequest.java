/*
 * Loads the signed-in user's distribution summary and passes it to a callback as one entity.
 * request cancels any earlier task and posts the user id with the loading dialog always on.
 * onSuccess checks the body's state flag and reads the data from the param sub-map.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.MyDistributionEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class MyDistributionRequest implements HttpAsyncTaskCallBack {

	private Context context;
	private HttpAsyncTask asyncTask;

	private MyDistributionCallback myDistributionCallback;

	public MyDistributionRequest(Context context,
			MyDistributionCallback myDistributionCallback) {
		this.context = context;
		this.myDistributionCallback = myDistributionCallback;
	}

	/**
	 * Takes no arguments, so the dialog flag is fixed to true and the only parameter is the
	 * session user id.
	 */
	public void request() {
		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("id", GobalVariable.user.getId());
		asyncTask.executePost("http://m.mall.example/distributionApp/myDistribution.htm", param,
				true, null);
	}
	
	@Override
	public void onSuccess(int requestId, Message message,
			Map<String, Object> result) {
		// The state flag in the body decides success. When it is false, the body's message text is
		// shown and the method returns.
		boolean state = (boolean) result.get("state");
		if(!state){
			UIUtils.shortToast(EntityUtil.getStringValue(result.get("message")));
			return;
		}
		// The summary sits under param. A missing key means no callback and no toast.
		Map<String, Object> map = (Map<String, Object>) result.get("param");
		if (map != null) {
			MyDistributionEntity myDistribution = new MyDistributionEntity(map);
			myDistributionCallback.onMyDistributionSucceed(myDistribution);
		}
	}

	/**
	 * Errors are dropped here without notifying the callback.
	 */
	@Override
	public void onException(int requestId) {
	}

	/**
	 * Declared after the handlers, but it works the same as the other callback interfaces: one
	 * success method and no failure method.
	 */
	public interface MyDistributionCallback {
		public void onMyDistributionSucceed(MyDistributionEntity sp);
	}

	public void cancelTask() {
		if (asyncTask != null) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}
}
