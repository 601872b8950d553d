/*
 * Confirms a payment by posting the order number, and turns the reply into a PaySucceedEntity.
 * Like the other request classes, it keeps only one task at a time and replaces any earlier one in
 * request(). Unlike most of them, its callback has a failure path. A nonzero Message code shows
 * the server text and then calls onPayFailure. A zero code with map data calls onPaySucceed.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.PaySucceedEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * @ClassName: PaySuccessRequest
 * @Description: 支付成功
 */
public class PaySuccessRequest implements HttpAsyncTaskCallBack {
	
	private HttpAsyncTask asyncTask;
	private Context context;
	private PaySuccessCallback paySuccessCallback;
	
	public interface PaySuccessCallback {
		void onPayFailure();
		void onPaySucceed(PaySucceedEntity paySucceedEntity);
	}
	
	public PaySuccessRequest(Context context, PaySuccessCallback paySuccessCallback) {
		super();
		this.context = context;
		this.paySuccessCallback = paySuccessCallback;
	}
	
	/**
	 * The order number is sent under the field name "out_trade_no".
	 */
	public void request(String order_no){
		cancelTask();
		
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("out_trade_no", order_no);
		asyncTask.executePost("https://m.shop.example/content/pay_success.htm", param, true, null);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
			// onPayFailure runs after the toast, so the caller can reset its screen while the
			// message shows.
			paySuccessCallback.onPayFailure();
			return;
		}
		
		// GetObjectData.getMapData pulls the data map out of the result. When it returns null,
		// neither callback method runs.
		Map<String, Object> map = GetObjectData.getMapData(resultContent);
		if(null != map) {
			PaySucceedEntity paySucceedEntity = new PaySucceedEntity(map);
			paySuccessCallback.onPaySucceed(paySucceedEntity);
		}
	}
	
	@Override
	public void onException(int httpType) {
		
	}
	
	/**
	 * Clears asyncTask after cancelling, so the next request() starts a new task.
	 */
	public void cancelTask() {
		if(null != asyncTask) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}
}
