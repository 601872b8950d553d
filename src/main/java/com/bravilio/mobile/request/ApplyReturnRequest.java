/*
 * Files a return request for one product of an order for the logged-in member, posting isGetgood,
 * isReturn, reason, remark and an image URL. request() cancels any pending task first. Success is
 * judged by the "status" entry of the result, not by the message code.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 申请退货的请求
 * 
 *
 */
public class ApplyReturnRequest implements HttpAsyncTaskCallBack {

	
	public static interface ApplyReturnCallback{
		void onApplyReturnSucceed();
	}
	
	
	private Context context;
	private ApplyReturnCallback applyReturnCallback;
	
	private HttpAsyncTask asyncTask;
	
	public ApplyReturnRequest(Context context, ApplyReturnCallback applyReturnCallback){
		this.context = context;
		this.applyReturnCallback = applyReturnCallback;
	}
	
	/**
	 * 发起请求
	 * 
	 * @param orderId 订单id
	 * @param productId 商品id
	 */
	public void request(int orderId, int productId, String isGetgood, String isReturn, String reason, String remark, String imageUrl){
		
		//取消请求
		cancelTask();
		//加载
		asyncTask = new HttpAsyncTask(this, context);
		
		RequestParams param = new RequestParams();
		
		//参数
		param.put("memberId",GobalVariable.user.getId());
		param.put("orderId",orderId);
		param.put("productId",productId);
		// isGetgood and isReturn are Strings and are posted exactly as the caller formats them.
		param.put("isGetgood",isGetgood);
		param.put("isReturn",isReturn);
		param.put("reason",reason);
		param.put("remark",remark);
		// The imageUrl argument is sent under the name image.
		param.put("image",imageUrl);
		
		//请求
		asyncTask.executePost("http://m.shop.example/content/add_return.htm", param, true, null);
		
	}
	
	/**
	 * 请求成功
	 */
	@Override
	public void onSuccess(int httpType, Message message,
			Map<String, Object> resultContent) {
		
		//失败
		if (StringUtil.isBlank(EntityUtil.getStringValue(resultContent.get("status")))){
			UIUtils.shortToast(EntityUtil.getStringValue(resultContent.get("message")));
		}
		else{
			
			// The callback carries no data from the response.
			applyReturnCallback.onApplyReturnSucceed();
			
		}
		
	}

	/**
	 * 请求异常
	 */
	@Override
	public void onException(int httpType) {
		
	}
	
	//取消请求
	public void cancelTask() {
		if (asyncTask != null) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}


}
