/*
 * Loads one page of feedback entries filtered by type and passes them to the caller as
 * FeedbackListEntity objects. request cancels any stored task, posts type and page, and passes
 * isShow through to executePost. onSuccess shows the server's info as a toast on a non-zero code,
 * and otherwise converts the list in the reply.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.FeedbackListEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

public class FeedbackListRequest implements HttpAsyncTaskCallBack {

	private FeedbackListCallback feedbackListCallback;

	public interface FeedbackListCallback {
		/**
		 * 获取反馈列表
		 */
		public void onFeedbackListSucceed(ArrayList<FeedbackListEntity> feedbackList);

	}

	private HttpAsyncTask asyncTask;
	private Context context;

	public FeedbackListRequest(Context context, FeedbackListCallback feedbackListCallback) {
		this.context = context;
		this.feedbackListCallback = feedbackListCallback;
	}

	public void request(int type, int page, boolean isShow) {

		cancelTask();
		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("type", type);
		// The page number is sent under the key p, the same key FilterProductRequest uses for its
		// page.
		param.put("p", page);
		asyncTask.executePost("http://m.shop.example/content/leave_index.htm", param, isShow, null);

	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
		} else {
			// 成功
			ArrayList<FeedbackListEntity> feedbackList = new ArrayList<FeedbackListEntity>();
			// When getListData returns null, the callback still runs with an empty list. A
			// successful reply with no entries therefore reaches the caller as size 0, while a
			// non-zero code fires no callback at all.
			ArrayList<Map<String, Object>> resultList = GetObjectData.getListData(resultContent);
			if (resultList != null) {
				for (Map<String, Object> map : resultList) {
					FeedbackListEntity feedbackListEntity = new FeedbackListEntity(map);
					feedbackList.add(feedbackListEntity);
				}
			}
			feedbackListCallback.onFeedbackListSucceed(feedbackList);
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
