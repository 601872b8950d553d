/*
 * Claims one coupon for the logged-in user by posting coupons_id with the id from
 * GobalVariable.user, and calls onDrawCouponsSucceed only when the reply code is 0. Any other code
 * shows the server's info text as a toast and runs no callback. request cancels a stored task
 * before building the new one, so an instance never holds two.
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

public class DrawCouponsRequest implements HttpAsyncTaskCallBack {

	private DrawCouponsCallback drawCouponsCallback;

	public interface DrawCouponsCallback {

		public void onDrawCouponsSucceed();

	}

	private HttpAsyncTask asyncTask;
	private Context context;

	public DrawCouponsRequest(Context context, DrawCouponsCallback drawCouponsCallback) {
		this.context = context;
		this.drawCouponsCallback = drawCouponsCallback;
	}

	public void request(int coupons_id) {

		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("coupons_id", coupons_id);
		// GobalVariable.user must be non-null when this runs.
		param.put("id", GobalVariable.user.getId());
		asyncTask.executePost("http://m.shop.example/content/draw_coupons.htm", param, true, null);

	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
		} else {
			drawCouponsCallback.onDrawCouponsSucceed();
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
