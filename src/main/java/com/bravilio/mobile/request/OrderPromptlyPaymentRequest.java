/*
 * Creates an order on the server and returns the amount and order number to pay. An order can
 * start either from an existing id or from checkout form fields. Both request overloads post to
 * the same endpoint and share one task field, so starting either one cancels the other's pending
 * reply. onSuccess accepts either of two success signals, then reads money and sn from the reply's
 * data map.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class OrderPromptlyPaymentRequest implements HttpAsyncTaskCallBack {

	private Context context;
	private HttpAsyncTask asyncTask;

	private OrderPromptlyPaymentCallback orderPromptlyPaymentCallback;

	public OrderPromptlyPaymentRequest(Context context,
			OrderPromptlyPaymentCallback orderPromptlyPaymentCallback) {
		this.context = context;
		this.orderPromptlyPaymentCallback = orderPromptlyPaymentCallback;
	}

	// 立即付款
	public void request(int orderId, String from) {
		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("id", orderId);
		param.put("type", from);
		asyncTask.executePost("http://m.mall.example/content/create_order.htm",
				param, true, null);
	}

	// 提交订单接口
	public void request(String sku_ids, long userAddrssId,
			String comeBackPage, String useCredit, long couponsId,
			String couponsNo, String useBalanceStr, String note) {
		// Ids are sent as longs and the credit and balance choices as strings, all passed through
		// unchanged. The user id comes from the global session, so a user must be signed in before
		// this call.
		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("id", GobalVariable.user.getId());
		param.put("ids", sku_ids);
		param.put("addressId", userAddrssId);
		param.put("comeBackPage", comeBackPage);
		param.put("useCredit", useCredit);
		param.put("couponsId", couponsId);
		param.put("couponsNo", couponsNo);
		param.put("useBalanceStr", useBalanceStr);
		param.put("note", note);
		param.put("type", "curve");
		asyncTask.executePost("http://m.mall.example/content/create_order.htm",
				param, true, null);
	}

	public interface OrderPromptlyPaymentCallback {
		public void onOrderPromptlyPaymentSucceed(String money,String orderNo);
	}

	@Override
	public void onSuccess(int requestId, Message message,
			Map<String, Object> result) {
		// status 为 "y" 时同样视为成功
		String s_status = EntityUtil.getStringValue(result.get("status"));
		// status starts at 1 and becomes 0 only when the status field is exactly lowercase y. A
		// blank or any other value keeps it at 1.
		int status = 1;
		if (!StringUtil.isBlank(s_status)) {
			if (s_status.equals("y"))
				status = 0;
		}
		// Boolean.TRUE.equals treats a missing or non-Boolean state as false.
		boolean state = Boolean.TRUE.equals(result.get("state"));
		// The reply fails only when both signals fail. For example, state false with status y
		// still counts as success, and so does state true with no status. The toast prefers the
		// Message info and falls back to the body's message field when info is blank.
		if(!state && status != 0){
			if (StringUtil.isBlank(message.getInfo())) {
				UIUtils.shortToast(EntityUtil.getStringValue(result.get("message")));
			}else{
				UIUtils.shortToast(message.getInfo());
			}
			return;
		}
		// Money and order number are read as strings from the data map. If the map is missing,
		// nothing is delivered.
		Map<String, Object> map = GetObjectData.getMapData(result);
		if (map != null) {
			String money = EntityUtil.getStringValue(map.get("money"));
			String orderNo = EntityUtil.getStringValue(map.get("sn"));
			orderPromptlyPaymentCallback.onOrderPromptlyPaymentSucceed(money,orderNo);
		}
	}

	/**
	 * Errors produce no callback.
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
