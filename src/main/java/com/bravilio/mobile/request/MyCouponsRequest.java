/*
 * Fetches the signed-in user's full coupon list in one call and delivers it as a list of entities.
 * request cancels any earlier task and posts only the user id. onSuccess checks the Message code,
 * converts each row and always calls back on success, even with an empty list.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.MyCouponEntity;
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
 * 我的优惠券请求类
 *
 */
public class MyCouponsRequest implements HttpAsyncTaskCallBack {

	private Context context;
	private HttpAsyncTask asyncTask;

	private MyCouponCallback myCouponCallback;

	public MyCouponsRequest(Context context, MyCouponCallback myCouponCallback) {
		this.context = context;
		this.myCouponCallback = myCouponCallback;
	}

	/**
	 * There is no page parameter, so the whole list comes back in a single reply.
	 */
	public void request(boolean showLoadDialog) {
		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("id", GobalVariable.user.getId());
		asyncTask.executePost("http://m.mall.example/userApp/MyCouponCode.htm", param,
				showLoadDialog, null);
	}

	public interface MyCouponCallback {
		public void onMyCouponSucceed(ArrayList<MyCouponEntity> sp);
	}

	@Override
	public void onSuccess(int requestId, Message message,
			Map<String, Object> result) {
		// Success depends on the Message code, not a state flag. Any non-zero code shows the info
		// text and returns without a callback.
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
			return;
		}
		// The list exists before parsing, so a null result still yields an empty list for the
		// callback. For example, three rows give three entities in reply order.
		ArrayList<MyCouponEntity> myCouponList = new ArrayList<MyCouponEntity>();
		ArrayList<Map<String, Object>> resultList = GetObjectData
				.getListData(result);
		if (resultList != null) {
			for (Map<String, Object> map : resultList) {
				MyCouponEntity myCouponEntity = new MyCouponEntity(map);
				myCouponList.add(myCouponEntity);
			}
		}
		myCouponCallback.onMyCouponSucceed(myCouponList);
	}

	/**
	 * Failures produce no callback, so the caller's view keeps its last state.
	 */
	@Override
	public void onException(int requestId) {
	}

	/**
	 * Calling this again after a cancel does nothing, because the field is cleared.
	 */
	public void cancelTask() {
		if (asyncTask != null) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}

}
