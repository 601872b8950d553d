/*
 * Fetches one of several sections of the signed-in user's account area from a single endpoint. A
 * type string picks the section and also decides how the reply is parsed. A caller builds the
 * object with the callback interface for the section it wants, then calls request, and the HTTP
 * task later calls onSuccess or onException on this object. Each constructor sets only one
 * callback field and leaves the other two null, so the type passed to request has to match the
 * constructor that was used.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.MyCollectEntity;
import com.bravilio.customer.data.entity.MyEntity;
import com.bravilio.customer.data.entity.OrderEntity;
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
 * 我的界面请求类(拼购不需要分页的接口请求这合并)
 *
 */
public class MyBravilioRequest implements HttpAsyncTaskCallBack {

	private Context context;
	private HttpAsyncTask asyncTask;
	/**
	 * Holds the type of the latest request. onSuccess and onException read it to choose the parser
	 * and callback, so request sets it before the task starts.
	 */
	private String type;

	private MyBravilioCallback myBravilioCallback;
	private MyOrderCallback myOrderCallback;

	private MyCollectCallback myCollectCallback;

	public MyBravilioRequest(Context context, MyBravilioCallback myBravilioCallback) {
		this.context = context;
		this.myBravilioCallback = myBravilioCallback;
	}

	public MyBravilioRequest(Context context, MyOrderCallback myOrderCallback) {
		this.context = context;
		this.myOrderCallback = myOrderCallback;
	}

	public MyBravilioRequest(Context context, MyCollectCallback myCollectCallback) {
		this.context = context;
		this.myCollectCallback = myCollectCallback;
	}

	/**
	 * Cancels any running task before posting, so a late reply is not parsed under the newly
	 * stored type. It then sends the user id from the global session, the order status and the
	 * type.
	 */
	public void request(String orderStatus, String t, boolean showLoadDialog) {
		type = t;
		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams params = new RequestParams();
		params.put("id", GobalVariable.user.getId());
		params.put("orderStatus", orderStatus);
		params.put("type", t);// user / order / collect / coupons
		asyncTask.executePost("http://m.mall.example/userApp/myBravilio.htm",
				params, showLoadDialog, null);
	}

	public interface MyBravilioCallback {
		public void onMyBravilioSucceed(MyEntity sp);
	}

	public interface MyOrderCallback {
		public void onMyOrderSucceed(ArrayList<OrderEntity> sp);

		public void onMyOrderFall();

	}

	public interface MyCollectCallback {
		public void onMyCollectSucceed(ArrayList<MyCollectEntity> sp);

	}

	@Override
	public void onSuccess(int requestId, Message message,
			Map<String, Object> result) {
		// A non-zero code shows the server's info text and is passed on to onException, so an
		// order caller still receives onMyOrderFall.
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
			onException(requestId);
			return;
		}
		ArrayList<Map<String, Object>> m = GetObjectData
				.getListData(result);
		// For user only the first row is used. If the list is empty or null, the user branch is
		// skipped, none of the other branches match, and no callback fires.
		if (type.equals("user") && m != null && !m.isEmpty()) {
			MyEntity my = new MyEntity(m.get(0));
			myBravilioCallback.onMyBravilioSucceed(my);
		} else if (type.equals("order")) {
			analysisOrder(m);
		} else if (type.equals("collect")) {
			analysisMyCollect(m);
		} else if (type.equals("coupons")) {
		}
	}

	/**
	 * Turns each row into an OrderEntity in reply order. A null list still reaches the callback as
	 * an empty list.
	 */
	private void analysisOrder(ArrayList<Map<String, Object>> m) {
		ArrayList<OrderEntity> orderList = new ArrayList<OrderEntity>();
		if(m != null){
			for (Map<String, Object> map : m) {
				OrderEntity order = new OrderEntity(map);
				orderList.add(order);
			}
		}
		myOrderCallback.onMyOrderSucceed(orderList);
	}

	private void analysisMyCollect(ArrayList<Map<String, Object>> m) {
		ArrayList<MyCollectEntity> myCollectList = new ArrayList<MyCollectEntity>();
		if(m != null){
			for (Map<String, Object> map : m) {
				MyCollectEntity mySubject = new MyCollectEntity(map);
				myCollectList.add(mySubject);
			}
		}
		myCollectCallback.onMyCollectSucceed(myCollectList);
	}

	@Override
	public void onException(int requestId) {
		// Only the order type reports failure. User and collect callers get no signal on error.
		if (type.equals("order")) {
			myOrderCallback.onMyOrderFall();
		}
	}

	/**
	 * Nulls the field after cancelling, so a second call does nothing.
	 */
	public void cancelTask() {
		if (asyncTask != null) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}

}
