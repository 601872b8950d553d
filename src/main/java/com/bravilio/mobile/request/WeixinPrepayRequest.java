/*
 * Asks the server to prepare a Weixin payment for an order and hands the prepared data to
 * WeixinPayCallback as a WeixinPrepay. request sends the order number and the device IP from
 * NetworkUtil.getIp. onSuccess reads the "param" map straight from the raw result rather than
 * through GetObjectData, and builds the entity from it.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.WeixinPrepay;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.NetworkUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class WeixinPrepayRequest implements HttpAsyncTaskCallBack {

	private HttpAsyncTask asyncTask;
	private Context context;
	private WeixinPayCallback weixinPayCallback;

	public WeixinPrepayRequest(Context context, WeixinPayCallback weixinPayCallback) {
		this.context = context;
		this.weixinPayCallback = weixinPayCallback;
	}

	public void request(String orderNumber) {
		cancelTask();

		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("orderNumber", orderNumber);
		// The IP is looked up on each call, so it reflects the network at the time of the request.
		param.put("Ip", NetworkUtil.getIp(context));
		asyncTask.executePost("https://m.shop.example/cc/yiwang/wxpay.htm", param, true, null);
	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
		} else {
			Map<String, Object> resultmMap = (Map<String, Object>) resultContent.get("param");
			// With code 0 but no param map, neither the callback nor a toast runs, so the caller
			// hears nothing.
			if (resultmMap != null) {
				WeixinPrepay weixinPrepay = new WeixinPrepay(resultmMap);
				weixinPayCallback.onWeixinPaySucceed(weixinPrepay);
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

	public interface WeixinPayCallback {
		public void onWeixinPaySucceed(WeixinPrepay weixinPrepay);
	}

}
