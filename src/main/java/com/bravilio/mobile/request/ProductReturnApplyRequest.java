/*
 * Fetches the logged-in member's return applications and turns each returned row into a
 * MyReturnApplyEntity. request() cancels the earlier task, sends the member id read from
 * GobalVariable.user, and posts. onSuccess shows the server text on a nonzero code. Otherwise it
 * always calls back with a list, even when the server sent no rows.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.MyReturnApplyEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

/**
 * @ClassName: ProductReturnApplyRequest 
 * @Description: 退货申请请求
 */
public class ProductReturnApplyRequest implements HttpAsyncTaskCallBack {
	
	private HttpAsyncTask asyncTask;
	private Context context;
	private ProductReturnApplyCallback productReturnApplyCallback;
	
	public interface ProductReturnApplyCallback {
		void onProductReturnApplySucceed(ArrayList<MyReturnApplyEntity> myReturnApplyList);
	}
	
	public ProductReturnApplyRequest(Context context, ProductReturnApplyCallback productReturnApplyCallback) {
		super();
		this.context = context;
		this.productReturnApplyCallback = productReturnApplyCallback;
	}
	
	/**
	 * isShow is passed through as the third executePost argument, where the other request classes
	 * pass true.
	 */
	public void request(boolean isShow){
		cancelTask();
		
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		// This reads GobalVariable.user directly, so a logged-in user must be set before calling.
		param.put("id", GobalVariable.user.getId());
		asyncTask.executePost("http://m.shop.example/content/my_return.htm", param, isShow, null);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
			return;
		}
		
		ArrayList<Map<String, Object>> resultList = GetObjectData.getListData(resultContent);
		// The list is created before the null check, so the callback always gets a non-null list.
		// If getListData returns null, the caller receives an empty list.
		ArrayList<MyReturnApplyEntity> myReturnApplyList = new ArrayList<MyReturnApplyEntity>();
		if(null != resultList) {
			MyReturnApplyEntity myReturnApplyEntity = null;
			// Rows are converted in server order, and each row map becomes exactly one entity.
			for (Map<String, Object> map : resultList) {
				myReturnApplyEntity = new MyReturnApplyEntity(map);
				myReturnApplyList.add(myReturnApplyEntity);
			}
		}
		productReturnApplyCallback.onProductReturnApplySucceed(myReturnApplyList);
	}
	
	@Override
	public void onException(int httpType) {
		
	}
	
	public void cancelTask() {
		if(null != asyncTask) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}
}
