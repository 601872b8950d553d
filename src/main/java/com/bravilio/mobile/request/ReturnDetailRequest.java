/*
 * Fetches the detail of one return record by id and hands it to ReturnDetailCallback as a
 * ReturnProductEntity. request starts an HttpAsyncTask with this object as its listener. On
 * success, onSuccess unwraps the result map with GetObjectData.getMapData and builds the entity
 * from it; a nonzero Message code only shows the server's info as a toast.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.ReturnProductEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class ReturnDetailRequest implements HttpAsyncTaskCallBack {
	private HttpAsyncTask asyncTask;
	private Context context;
	private ReturnDetailCallback returnDetailCallback;

	public ReturnDetailRequest(Context context, ReturnDetailCallback returnDetailCallback) {
		this.context = context;
		this.returnDetailCallback = returnDetailCallback;
	}

	public void request(String id) {
		// Any earlier task is dropped first, so this instance keeps at most one task and repeated
		// calls replace it rather than stack.
		cancelTask();

		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("id", id);
		asyncTask.executePost("http://m.shop.example/content/return_detial.htm", param, true, null);
	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
		} else {
			Map<String, Object> resultMap = GetObjectData.getMapData(resultContent);
			ReturnProductEntity returnProductEntity = new ReturnProductEntity(resultMap);
			returnDetailCallback.onReturnDetailSucceed(returnProductEntity);
		}
	}

	@Override
	public void onException(int httpType) {

	}

	/**
	 * The field is nulled after cancelAndClear, so a second call does nothing and request can
	 * start a fresh task.
	 */
	public void cancelTask() {
		if (asyncTask != null) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}

	public interface ReturnDetailCallback {
		public void onReturnDetailSucceed(ReturnProductEntity returnProductEntity);
	}

}
