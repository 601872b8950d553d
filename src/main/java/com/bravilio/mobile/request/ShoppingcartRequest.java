/*
 * Loads one page of the user's cart and delivers it as a list of ShoppingcartEntity. request sends
 * the page as "p" together with the member id from GobalVariable.user, which must already be set.
 * onSuccess turns each map from GetObjectData.getListData into an entity in server order. Failure
 * reaches onShoppingcartFall by two paths: a nonzero Message code, after a toast, and onException.
 */
package com.bravilio.mobile.request;

import android.content.Context;

import com.bravilio.customer.data.entity.ShoppingcartEntity;
import com.bravilio.customer.data.httphelp.HttpAsyncTask;
import com.bravilio.customer.data.httphelp.HttpAsyncTaskCallBack;
import com.bravilio.customer.data.httphelp.Message;
import com.bravilio.customer.data.tool.GetObjectData;
import com.bravilio.customer.help.utils.UIUtils;
import com.bravilio.mobile.variable.GobalVariable;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

public class ShoppingcartRequest implements HttpAsyncTaskCallBack {
	private HttpAsyncTask asyncTask;
	private Context context;
	private ShoppingcartCallback shoppingcartCallback;

	public ShoppingcartRequest(Context context, ShoppingcartCallback shoppingcartCallback) {
		this.context = context;
		this.shoppingcartCallback = shoppingcartCallback;
	}

	/**
	 * Calling again before a reply arrives cancels the pending task through cancelTask, so only
	 * the latest task stays referenced.
	 */
	public void request(int page, boolean isShow) {
		cancelTask();

		asyncTask = new HttpAsyncTask(this, context);
		RequestParams param = new RequestParams();
		param.put("p", page);
		param.put("memberId", GobalVariable.user.getId());
		asyncTask.executePost("http://m.shop.example/content/cartlist.htm", param, isShow, null);
	}

	@Override
	public void onSuccess(int httpType, Message message, Map<String, Object> resultContent) {
		if (message.getCode() != 0) {
			UIUtils.shortToast(message.getInfo());
			shoppingcartCallback.onShoppingcartFall();
		} else {
			ArrayList<Map<String, Object>> resultList = GetObjectData.getListData(resultContent);
			ArrayList<ShoppingcartEntity> shoppingcartEntityList = new ArrayList<ShoppingcartEntity>();
			// A null list still produces a success call with an empty list; three maps give three
			// entities in the same order.
			if (resultList != null) {
				for (Map<String, Object> map : resultList) {
					ShoppingcartEntity shoppingcartEntity = new ShoppingcartEntity(map);
					shoppingcartEntityList.add(shoppingcartEntity);
				}
			}
			shoppingcartCallback.onShoppingcartSucceed(shoppingcartEntityList);
		}
	}

	@Override
	public void onException(int httpType) {
		shoppingcartCallback.onShoppingcartFall();
	}

	/**
	 * Does nothing when no task is held; otherwise it cancels the task and drops the reference.
	 */
	public void cancelTask() {
		if (asyncTask != null) {
			asyncTask.cancelAndClear();
			asyncTask = null;
		}
	}

	public interface ShoppingcartCallback {
		public void onShoppingcartSucceed(ArrayList<ShoppingcartEntity> shoppingcartEntityList);

		public void onShoppingcartFall();
	}

}
