/*
 * Loads one page of the signed-in member's commission data and hands the whole reply map to a
 * callback as an entity. request cancels any earlier task, then posts the member id and page
 * number. The HTTP task then calls onSuccess with the parsed reply.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.MyCommissionEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class MyCommissionRequest implements HttpAsyncTaskCallBack {

	private Context context;
	private HttpAsyncTask asyncTask;

	private MyCommissionCallback myCommissionCallback;

	public MyCommissionRequest(Context context,
			MyCommissionCallback myCommissionCallback) {
		this.context = context;
		this.myCommissionCallback = myCommissionCallback;
	}

	/**
	 * pageNo is sent unchanged as the p field, and the member id comes from the global session.
	 */
	public void request(int pageNo, boolean showLoadDialog) {
		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("memberId", GobalVariable.user.getId());
		param.put("p", pageNo);
		asyncTask.executePost("http://m.mall.example/distributionApp/myCommission.htm", param,
				showLoadDialog, null);
	}

	public interface MyCommissionCallback {
		public void onMyCommissionSucceed(MyCommissionEntity sp);

	}

	@Override
	public void onSuccess(int requestId, Message message,
			Map<String, Object> result) {
		// Success is judged by the state flag in the reply body, not by the Message code. When the
		// flag is false, the body's message text is shown and the callback is skipped.
		boolean state = (boolean) result.get("state");
		if (!state) {
			UIUtils.shortToast(EntityUtil.getStringValue(result.get("message")));
			return;
		}
		if (result != null) {
			// The entity is built from the top-level reply map, unlike the consumption request,
			// which reads the param sub-map.
			MyCommissionEntity myCommission = new MyCommissionEntity(result);
			myCommissionCallback.onMyCommissionSucceed(myCommission);
		}
	}

	/**
	 * Failures end here without a callback.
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
