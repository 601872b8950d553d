/*
 * Loads the navigation sort categories and delivers them as a list of MainSortEntity. request
 * always posts the same two parameters, so every call asks for the same data. onSuccess turns each
 * map from GetObjectData.getListData into an entity in server order, and a nonzero Message code
 * only shows the server's info as a toast.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.MainSortEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

public class SortRequest implements HttpAsyncTaskCallBack {

	private HttpAsyncTask asyncTask;
	private Context context;
	private SortCallback sortCallback;

	public SortRequest(Context context, SortCallback sortCallback) {
		this.context = context;
		this.sortCallback = sortCallback;
	}

	public void request() {
		cancelTask();

		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		// Both values are constants, and request takes no arguments, so callers cannot choose the
		// parent.
		param.put("isNav", "Y");
		param.put("parentId", 1);
		asyncTask.executePost("http://m.shop.example/userApp/sort.htm", param, true, null);
	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
		} else {
			ArrayList<MainSortEntity> sortList = new ArrayList<MainSortEntity>();
			ArrayList<Map<String, Object>> resultList = GetObjectData.getListData(resultContent);
			// A null list gives an empty sortList, so onSortSucceed always receives a non-null
			// list.
			if (resultList != null) {
				for (Map<String, Object> map : resultList) {
					MainSortEntity sortEntity = new MainSortEntity(map);
					sortList.add(sortEntity);
				}
			}
			sortCallback.onSortSucceed(sortList);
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

	public interface SortCallback {
		public void onSortSucceed(ArrayList<MainSortEntity> sortList);
	}

}
