/*
 * Asks the server to confirm an order for the given ids string on behalf of the current user, and
 * returns a ConfirmOrderEntity built from the reply. request cancels any stored task, then posts
 * ids plus the user id. onSuccess shows the server's info as a toast on a non-zero code, and
 * otherwise wraps the whole result map.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.ConfirmOrderEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class ComfirmOrderRequest implements HttpAsyncTaskCallBack {

	private ComfirmOrderCallback comfirmOrderCallback;

	public interface ComfirmOrderCallback {
		/**
		 * 确认下单成功
		 */
		public void onComfirmOrderSucceed(ConfirmOrderEntity confirmOrderEntity);
	}

	private HttpAsyncTask asyncTask;
	private Context context;

	public ComfirmOrderRequest(Context context, ComfirmOrderCallback comfirmOrderCallback) {
		this.context = context;
		this.comfirmOrderCallback = comfirmOrderCallback;
	}

	public void request(String ids) {

		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("ids", ids);
		// GobalVariable.user must be set before this call, because getId is called on it directly.
		param.put("id", GobalVariable.user.getId());
		asyncTask.executePost("https://m.shop.example/content/confirm_order.htm", param, true, null);

	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
		} else {
			// A success reply with no result content fires no callback, so the caller hears
			// nothing in that case.
			if (resultContent != null) {
				ConfirmOrderEntity confirmOrderEntity = new ConfirmOrderEntity(resultContent);
				comfirmOrderCallback.onComfirmOrderSucceed(confirmOrderEntity);
			}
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
