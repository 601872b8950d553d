/*
 * Asks the server to send a withdrawal SMS for the signed-in user, and passes the server's "param"
 * value to a callback as a string. request posts only the user id, after cancelTask has cleared
 * any earlier task. onSuccess shows the server message as a toast when state is false. Otherwise
 * it converts "param" with EntityUtil.getStringValue and calls onWithdrawSendSmsSucceed.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class WithdrawSendSmsRequest implements HttpAsyncTaskCallBack {

	private HttpAsyncTask asyncTask;
	private Context context;

	private WithdrawSendSmsCallback withdrawSendSmsCallback;

	public interface WithdrawSendSmsCallback {
		public void onWithdrawSendSmsSucceed(String sendResult);
	}

	public WithdrawSendSmsRequest(Context context, WithdrawSendSmsCallback withdrawSendSmsCallback) {
		this.context = context;
		this.withdrawSendSmsCallback = withdrawSendSmsCallback;
	}

	public void request() {
		// Pressing send again while a request is running calls cancelAndClear on the earlier task
		// before a new one starts.
		cancelTask();

		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("id", GobalVariable.user.getId());
		asyncTask.executePost("https://m.shop.example/distributionApp/sendMobile.htm", param, true, null);
	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		boolean state = (Boolean) resultContent.get("state");

		if (!state) {
			UIUtils.shortToast(EntityUtil.getStringValue(resultContent.get("message")));
		} else {
			// The callback gets the server's "param" value as text, whatever it holds; this class
			// does not interpret it.
			withdrawSendSmsCallback.onWithdrawSendSmsSucceed(EntityUtil.getStringValue(resultContent.get("param")));
		}
	}

	@Override
	public void onException(int httpType) {

	}

	public void cancelTask() {
		if (asyncTask != null) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}
}
