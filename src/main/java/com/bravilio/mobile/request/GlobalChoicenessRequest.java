/*
 * Loads a list for a category and delivers it as GlobalChoicenessEntity objects. request posts the
 * category id and keeps the new HttpAsyncTask in asyncTask, which cancelTask later cancels and
 * clears. onSuccess shows the server's info text as a toast when the code is non-zero, and
 * otherwise turns each map in the reply list into an entity.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.GlobalChoicenessEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

public class GlobalChoicenessRequest implements HttpAsyncTaskCallBack {

	private GlobalChoicenessCallback globalChoicenessCallback;

	public interface GlobalChoicenessCallback {
		/**
		 * 获取全球优选列表成功
		 */
		public void onGlobalChoicenessSucceed(ArrayList<GlobalChoicenessEntity> globalChoicenessList);
	}

	private HttpAsyncTask asyncTask;
	private Context context;

	public GlobalChoicenessRequest(Context context, GlobalChoicenessCallback globalChoicenessCallback) {
		this.context = context;
		this.globalChoicenessCallback = globalChoicenessCallback;
	}

	public void request(int id) {

		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("categoryId", id);
		asyncTask.executePost("http://m.shop.example/content/list_worldActive.htm", param, true, null);
	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
		} else {
			// getListData may return null; the loop is then skipped and the callback still fires
			// with an empty list.
			ArrayList<Map<String, Object>> list = GetObjectData.getListData(resultContent);
			ArrayList<GlobalChoicenessEntity> globalChoicenessList = new ArrayList<GlobalChoicenessEntity>();
			if (list != null) {
				for (Map<String, Object> map : list) {
					GlobalChoicenessEntity globalChoicenessEntity = new GlobalChoicenessEntity(map);
					globalChoicenessList.add(globalChoicenessEntity);
				}
			}
			globalChoicenessCallback.onGlobalChoicenessSucceed(globalChoicenessList);
		}
	}

	@Override
	public void onException(int httpType) {
	}

	/**
	 * Calling this twice is harmless, because the field is nulled after cancelAndClear and the
	 * second call finds nothing to cancel.
	 */
	public void cancelTask() {
		if (asyncTask != null) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}

}
