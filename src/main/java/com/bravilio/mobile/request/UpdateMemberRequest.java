/*
 * Updates one value of the current member's profile on the server and signals UpdateMemberCallback
 * when the server accepts it. The member id comes from GobalVariable.user, which must be set
 * before request. onSuccess sends Message code 0 to the callback and shows any other code's server
 * info as a toast.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class UpdateMemberRequest implements HttpAsyncTaskCallBack {

	private HttpAsyncTask asyncTask;
	private Context context;
	private UpdateMemberCallback updateMemberCallback;

	public UpdateMemberRequest(Context context, UpdateMemberCallback updateMemberCallback) {
		this.context = context;
		this.updateMemberCallback = updateMemberCallback;
	}

	/**
	 * textContent is sent under "text" and visitType under "name"; the keys differ from the
	 * parameter names, so keep this mapping when changing either side.
	 */
	public void request(String textContent, String visitType) {
		cancelTask();

		asyncTask = new HttpAsyncTask(this, context);
		RequestParams params = new RequestParams();
		params.put("id", GobalVariable.user.getId());
		params.put("text", textContent);
		params.put("name", visitType);
		asyncTask.executePost("http://m.shop.example/userApp/updateMember.htm", params, true, null);
	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
		} else {
			updateMemberCallback.onUpdateMemberSucceed();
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

	public interface UpdateMemberCallback {
		public void onUpdateMemberSucceed();
	}

}
