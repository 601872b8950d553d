/*
 * Redeems a coupon code for the logged-in member and returns the new coupon to the callback.
 * Unlike the other requests here, it judges success by the boolean "state" entry of the result
 * rather than by the message code. The server's "message" text is shown in a toast on every
 * response.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.MyCouponEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 添加优惠券的请求
 * 
 *
 */
public class AddCouponRequest implements HttpAsyncTaskCallBack {

	
	public static interface AddCouponCallback{
		void onAddCouponSucceed(MyCouponEntity myCoupon);
	}
	
	
	private Context context;
	private AddCouponCallback addCouponCallback;
	
	private HttpAsyncTask asyncTask;
	
	public AddCouponRequest(Context context, AddCouponCallback addCouponCallback){
		this.context = context;
		this.addCouponCallback = addCouponCallback;
	}
	
	/**
	 * 发起请求
	 * 
	 * @param codeNo 优惠券码
	 */
	public void request(String codeNo){
		
		//取消请求
		cancelTask();
		//加载
		asyncTask = new HttpAsyncTask(this, context);
		
		RequestParams param = new RequestParams();
		
		//参数
		param.put("memberId",GobalVariable.user.getId());
		param.put("codeNo",codeNo);
		//请求
		asyncTask.executePost("http://m.shop.example/content/addCodeNo.htm", param, true, null);
		
	}
	
	/**
	 * 请求成功
	 */
	@Override
	public void onSuccess(int httpType, Message message,
			Map<String, Object> resultContent) {
		
		//提示服务器返回的信息
		UIUtils.shortToast(EntityUtil.getStringValue(resultContent.get("message")));
		
		// The "state" entry must be a Boolean; a false value ends the call after the toast.
		if ((Boolean)resultContent.get("state")){
			
			Map<String, Object> resultMap = GetObjectData.getMapData(resultContent);
			MyCouponEntity myCouponEntity = null;
			if (resultMap != null){
				myCouponEntity = new MyCouponEntity(resultMap);
			}
			// The callback runs even when the data map is null, so receivers must accept a null
			// coupon.
			addCouponCallback.onAddCouponSucceed(myCouponEntity);
			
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
		// Nulling the field marks the instance idle for the next request().
		if (asyncTask != null) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}


}
