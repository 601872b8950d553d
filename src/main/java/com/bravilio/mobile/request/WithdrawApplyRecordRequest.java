/*
 * Fetches one page of the signed-in user's withdrawal application records and hands them to a
 * callback as WithdrawEntity objects. request calls cancelTask first, then posts the user id and
 * the page number. HttpAsyncTask later calls onSuccess on this object. If state is false,
 * onSuccess shows the server message as a toast; otherwise it turns each map in the "param" list
 * into an entity. Only one HttpAsyncTask is held at a time, because request and cancelTask both
 * drop the previous one.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.WithdrawEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.EntityUtil;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

public class WithdrawApplyRecordRequest implements HttpAsyncTaskCallBack {

	private HttpAsyncTask asyncTask;
	private Context context;

	private WithdrawApplyRecordCallback withdrawApplyRecordCallback;

	public interface WithdrawApplyRecordCallback {
		public void onWithdrawApplyRecordSucceed(ArrayList<WithdrawEntity> withdrawList);
	}

	public WithdrawApplyRecordRequest(Context context, WithdrawApplyRecordCallback withdrawApplyRecordCallback) {
		this.context = context;
		this.withdrawApplyRecordCallback = withdrawApplyRecordCallback;
	}

	/**
	 * The page goes to the server under "p" as given, and isShow is passed to executePost
	 * unchanged.
	 */
	public void request(int page, boolean isShow) {
		cancelTask();

		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("id", GobalVariable.user.getId());
		param.put("p", page);
		asyncTask.executePost("https://m.shop.example/distributionApp/apply.htm", param, isShow, null);
	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		// The response must carry a Boolean "state" key, since the cast and the unboxing depend on
		// it.
		boolean state = (Boolean) resultContent.get("state");

		if (!state) {
			UIUtils.shortToast(EntityUtil.getStringValue(resultContent.get("message")));
		} else {
			@SuppressWarnings("unchecked")
			ArrayList<Map<String, Object>> resultList = (ArrayList<Map<String, Object>>) resultContent.get("param");
			ArrayList<WithdrawEntity> withdrawList = new ArrayList<WithdrawEntity>();

			// A null "param" list still leads to a callback, with an empty list, so the caller
			// hears of success even when there are no records. When state is false, no callback is
			// made.
			if (resultList != null) {
				for (Map<String, Object> map : resultList) {
					WithdrawEntity withdraw = new WithdrawEntity(map);
					withdrawList.add(withdraw);
				}
			}

			withdrawApplyRecordCallback.onWithdrawApplyRecordSucceed(withdrawList);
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
